// Stand-in for Minecraft's player: held item, sneaking, spectator state and block reach.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private static final EntityDimensions STANDING = new EntityDimensions(0.6F, 1.8F);
    private static final double EYE_HEIGHT = 1.62D;
    private static final double BLOCK_INTERACTION_RANGE = 4.5D;

    private ItemStack mainHandItem = ItemStack.EMPTY;
    private boolean shiftKeyDown;
    private boolean spectator;

    protected Player(Level level) {
        super(level);
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        return STANDING;
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public void setMainHandItem(ItemStack item) {
        this.mainHandItem = item;
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public Vec3 getEyePosition() {
        return position().add(0, EYE_HEIGHT, 0);
    }

    /** Whether the block lies within reach of the eyes, measured to the nearest point of its cube. */
    public boolean isWithinBlockInteractionRange(BlockPos pos, double buffer) {
        double reach = BLOCK_INTERACTION_RANGE + buffer;
        return new AABB(pos).distanceToSqr(getEyePosition()) < reach * reach;
    }

    /** The stand-in has no container menus, so there is nothing to close. */
    public void closeContainer() {
    }
}
