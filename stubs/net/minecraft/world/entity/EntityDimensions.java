// Stand-in for Minecraft's entity size.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height) {
    /** The box of an entity of this size standing at the given spot. */
    public AABB makeBoundingBox(Vec3 spot) {
        double half = width / 2.0D;
        return new AABB(spot.x - half, spot.y, spot.z - half, spot.x + half, spot.y + height, spot.z + half);
    }
}
