package com.misarel.portal;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Reads vanilla Nether portal frames. Links are keyed to a frame by its lowest-ordered portal
 * block.
 */
public final class PortalStructure {
    private PortalStructure() {}

    /** A portal interior is at most 21 blocks on a side. */
    private static final int MAX_PORTAL_BLOCKS = 441;

    /**
     * Orders by Y, then X, then Z. For example, (0,64,5) comes before (1,64,0), which comes before
     * (0,65,0).
     */
    private static final Comparator<BlockPos> LOWEST_FIRST = Comparator.comparingInt(BlockPos::getY)
            .thenComparingInt(Vec3i::getX)
            .thenComparingInt(Vec3i::getZ);

    /** Whether this block is a portal block or obsidian. */
    public static boolean isPortalPart(BlockState state) {
        return state.is(Blocks.NETHER_PORTAL) || state.is(Blocks.OBSIDIAN);
    }

    /**
     * The frame a clicked block belongs to: its portal blocks, in one plane. Empty when the click
     * is not on a portal.
     */
    public static Set<BlockPos> find(Level level, BlockPos clicked) {
        BlockPos seed = findPortalBlock(level, clicked);
        if (seed == null) {
            return Set.of();
        }
        // The seed is always a portal block, so it has an axis.
        Direction.Axis axis = level.getBlockState(seed).getValue(NetherPortalBlock.AXIS);

        Set<BlockPos> portal = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        portal.add(seed);
        queue.add(seed);
        Direction along = Direction.fromAxisAndDirection(axis, Direction.AxisDirection.POSITIVE);
        // Only the four directions inside the portal's plane are used. For axis X that means up,
        // down, east and west.
        Direction[] planeDirections = {Direction.UP, Direction.DOWN, along, along.getOpposite()};
        // Caps the fill at 21 × 21 = 441 blocks. The check runs once per polled block, which can
        // add up to four, so the set may end slightly above the cap.
        while (!queue.isEmpty() && portal.size() < MAX_PORTAL_BLOCKS) {
            BlockPos pos = queue.poll();
            for (Direction direction : planeDirections) {
                BlockPos next = pos.relative(direction);
                // Requiring the same axis keeps a touching perpendicular portal out of this frame.
                if (portal.contains(next) || !isPortal(level.getBlockState(next), axis)) {
                    continue;
                }
                portal.add(next);
                queue.add(next);
            }
        }
        return portal;
    }

    /** The lowest portal block of a frame, which a link is keyed to. */
    public static BlockPos anchor(Set<BlockPos> portal) {
        // Throws on an empty set, so callers must pass a found frame.
        return portal.stream().min(LOWEST_FIRST).orElseThrow();
    }

    /** The portal block an entity overlaps, if any. */
    public static @Nullable BlockPos touchedPortalBlock(Entity entity) {
        Level level = entity.level();
        // Shrinking the box slightly keeps a block that only touches a face of the entity from
        // counting.
        for (BlockPos pos : BlockPos.betweenClosed(entity.getBoundingBox().deflate(1.0E-7))) {
            if (level.getBlockState(pos).is(Blocks.NETHER_PORTAL)) {
                // The positions from betweenClosed are one reused mutable position, so it is
                // copied before returning.
                return pos.immutable();
            }
        }
        return null;
    }

    /** A portal block in the clicked block's plane, when the click is on a portal or obsidian next to one. */
    private static @Nullable BlockPos findPortalBlock(Level level, BlockPos clicked) {
        BlockState state = level.getBlockState(clicked);
        if (state.is(Blocks.NETHER_PORTAL)) {
            return clicked.immutable();
        }
        if (!state.is(Blocks.OBSIDIAN)) {
            return null;
        }
        // Searches all 26 neighbours, diagonals included, so an obsidian corner also finds its
        // portal.
        for (BlockPos next : BlockPos.betweenClosed(clicked.offset(-1, -1, -1), clicked.offset(1, 1, 1))) {
            BlockState nextState = level.getBlockState(next);
            if (!nextState.is(Blocks.NETHER_PORTAL)) {
                continue;
            }
            // An X-axis portal spans X and Y, so it is in the clicked block's plane only when Z
            // matches, and a Z-axis portal only when X matches.
            boolean samePlane = nextState.getValue(NetherPortalBlock.AXIS) == Direction.Axis.X
                    ? next.getZ() == clicked.getZ() : next.getX() == clicked.getX();
            if (samePlane) {
                return next.immutable();
            }
        }
        return null;
    }

    private static boolean isPortal(BlockState state, Direction.Axis axis) {
        return state.is(Blocks.NETHER_PORTAL) && state.getValue(NetherPortalBlock.AXIS) == axis;
    }
}
