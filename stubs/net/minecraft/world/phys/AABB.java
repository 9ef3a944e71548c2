// Stand-in for Minecraft's axis-aligned box.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // Keeps the corners as given, whereas Minecraft orders each pair so min never exceeds max.
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    /** The block's whole cube. */
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB deflate(double amount) {
        return new AABB(minX + amount, minY + amount, minZ + amount, maxX - amount, maxY - amount, maxZ - amount);
    }

    public double distanceToSqr(Vec3 point) {
        double dx = Math.max(0, Math.max(minX - point.x, point.x - maxX));
        double dy = Math.max(0, Math.max(minY - point.y, point.y - maxY));
        double dz = Math.max(0, Math.max(minZ - point.z, point.z - maxZ));
        return dx * dx + dy * dy + dz * dz;
    }
}
