// Stand-in for Minecraft's server level: a level of a server that records the sounds played in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<PlayedSound> sounds = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
            SoundSource source, float volume, float pitch) {
        // Minecraft sends the sound to nearby players except the one given; this stub only records
        // the sound and its position.
        sounds.add(new PlayedSound(sound, x, y, z));
    }

    public List<PlayedSound> sounds() {
        return sounds;
    }

    public record PlayedSound(SoundEvent sound, double x, double y, double z) {
    }
}
