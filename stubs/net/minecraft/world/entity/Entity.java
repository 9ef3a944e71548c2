// Stand-in for Minecraft's entity: a level, a position, a box, a portal process and its cooldown.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
    /** Ticks set by setPortalCooldown(). */
    public static final int PORTAL_COOLDOWN = 300;

    public @Nullable PortalProcessor portalProcess;
    public double fallDistance;
    protected Level level;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private int portalCooldown;
    private float yRot;
    private float xRot;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public abstract EntityDimensions getDimensions(Pose pose);

    public AABB getBoundingBox() {
        // The box always uses the standing size here, whereas Minecraft sizes it by the entity's
        // current pose.
        return getDimensions(Pose.STANDING).makeBoundingBox(position);
    }

    public void setPortalCooldown() {
        setPortalCooldown(PORTAL_COOLDOWN);
    }

    public void setPortalCooldown(int ticks) {
        this.portalCooldown = ticks;
    }

    public int getPortalCooldown() {
        return portalCooldown;
    }

    /** The stand-in has no vehicles, so there is nothing to get off. */
    public void stopRiding() {
    }

    public void resetFallDistance() {
        this.fallDistance = 0;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
