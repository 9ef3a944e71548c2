// Stand-in for Minecraft's portal process: the portal an entity is in and where it entered.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Portal;

public class PortalProcessor {
    private final Portal portal;
    private final BlockPos entryPosition;

    public PortalProcessor(Portal portal, BlockPos entryPosition) {
        this.portal = portal;
        this.entryPosition = entryPosition;
    }

    /** The host makes a process as the entity enters a portal, so it is inside one this tick. */
    public boolean isInsidePortalThisTick() {
        return true;
    }

    public boolean isSamePortal(Portal other) {
        return portal == other;
    }

    public BlockPos getEntryPosition() {
        return entryPosition;
    }
}
