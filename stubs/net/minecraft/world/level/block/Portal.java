// Stand-in for Minecraft's portal block type.
package net.minecraft.world.level.block;

public interface Portal {
}
