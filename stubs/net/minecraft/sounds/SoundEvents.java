// Stand-in for Minecraft's sound events.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_TELEPORT = new SoundEvent(Identifier.withDefaultNamespace("entity.player.teleport"));
}
