/*
 * Server-side portal network logic: naming portals, intercepting nether portal entry, teleporting
 * between named portals and forgetting lost ones. Entries live in the server-wide
 * PortalNetworkData and are matched to physical portals through PortalStructure.find plus the
 * dimension. onPlayerTick opens the menu, and the client answers with teleport or
 * allowNormalTravel. Both of those re-derive the player's current portal rather than trusting
 * earlier state. NORMAL_TRAVEL is the only in-memory state.
 */
package com.misarel.portal;

import com.misarel.Config;
import com.misarel.packet.ModPayloads;
import com.misarel.packet.OpenNamingScreenPayload;
import com.misarel.packet.OpenNetworkScreenPayload;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jspecify.annotations.Nullable;

public final class PortalNetwork {
    private PortalNetwork() {
    }

    /**
     * Cast once so isSamePortal can compare the player's portal process against the vanilla nether
     * portal block.
     */
    private static final Portal NETHER_PORTAL = (Portal) Blocks.NETHER_PORTAL;
    /**
     * Extra blocks allowed beyond the normal interaction range, since the rename packet arrives
     * after the screen was open and the player may have moved.
     */
    private static final double NAMING_REACH_BUFFER = 3.0D;
    private static final int MAX_PORTAL_WIDTH = 21;

    /**
     * 玩家离开该传送门之前不再被重新拦截.
     */
    private static final Map<UUID, GlobalPos> NORMAL_TRAVEL = new HashMap<>();

    /**
     * Re-finds the structure at the clicked block, then sends its anchor and stored name, or an
     * empty name when nothing is stored.
     */
    public static void openNamingScreen(ServerPlayer player, BlockPos clicked) {
        ServerLevel level = player.level();
        Set<BlockPos> portal = PortalStructure.find(level, clicked);
        if (portal.isEmpty()) {
            return;
        }

        String name = data(level).find(level.dimension(), portal)
            .map(NamedPortal::name)
            .orElse("");
        PacketDistributor.sendToPlayer(
            player,
            new OpenNamingScreenPayload(
                clicked.immutable(),
                PortalStructure.anchor(portal),
                name
            )
        );
    }

    public static void rename(ServerPlayer player, BlockPos clicked, String rawName) {
        // The reach check and the structure lookup are both redone here because the clicked
        // position comes from the client.
        if (!player.isWithinBlockInteractionRange(clicked, NAMING_REACH_BUFFER)) {
            return;
        }

        ServerLevel level = player.level();
        Set<BlockPos> portal = PortalStructure.find(level, clicked);
        if (portal.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("message.portal_linker.no_portal")
                .withStyle(ChatFormatting.GRAY));
            return;
        }

        PortalNetworkData data = data(level);
        Optional<NamedPortal> existing = data.find(level.dimension(), portal);
        String name = cleanName(rawName);
        // An empty cleaned name unnames the portal; if the portal had no entry, nothing changes
        // and no message is sent.
        if (name.isEmpty()) {
            existing.ifPresent(named -> {
                data.remove(named.id());
                player.sendOverlayMessage(Component.translatable(
                        "message.portal_linker.name_removed",
                        named.name()
                    )
                    .withStyle(ChatFormatting.YELLOW));
            });
            return;
        }

        // Renaming keeps the existing UUID, while a first name gets a random UUID and the
        // structure's anchor. No check is made for duplicate names.
        data.put(existing.map(named -> named.withName(name))
            .orElseGet(() -> new NamedPortal(
                UUID.randomUUID(),
                name,
                level.dimension(),
                PortalStructure.anchor(portal)
            )));
        player.sendOverlayMessage(Component.translatable("message.portal_linker.named", name)
            .withStyle(ChatFormatting.GREEN));
    }

    public static void onPlayerTick(ServerPlayer player) {
        // The exemption lasts only while the player touches a portal block. The first tick
        // touching none clears it, so entering a portal later intercepts again.
        GlobalPos normalTravel = NORMAL_TRAVEL.get(player.getUUID());
        if (normalTravel != null && PortalStructure.touchedPortalBlock(player) == null) {
            NORMAL_TRAVEL.remove(player.getUUID());
            normalTravel = null;
        }

        PortalProcessor process = player.portalProcess;
        // Acts only on ticks where vanilla reports the player inside a nether portal.
        if (process == null || !process.isInsidePortalThisTick()) {
            return;
        }
        if (!process.isSamePortal(NETHER_PORTAL)) {
            return;
        }

        ServerLevel level = player.level();
        BlockPos entry = process.getEntryPosition();
        Set<BlockPos> portal = PortalStructure.find(level, entry);
        if (portal.isEmpty()) {
            return;
        }
        // Any block of the exempted structure matches, because the stored anchor is tested for
        // membership in the found set within the same dimension.
        if (normalTravel != null
            && normalTravel.dimension().equals(level.dimension())
            && portal.contains(normalTravel.pos())) {
            return;
        }

        Optional<NamedPortal> origin = data(level).find(level.dimension(), portal);
        // Unnamed portals open the menu only when the config flag allows it; otherwise vanilla
        // travel proceeds.
        if (origin.isEmpty() && !Config.UNNAMED_PORTALS_OPEN_MENU.get()) {
            return;
        }

        // Dropping the portal process stops vanilla travel while the menu is open. The cooldown
        // keeps a new process from starting on the next ticks, so the menu is not resent every
        // tick.
        player.portalProcess = null;
        player.setPortalCooldown();
        PacketDistributor.sendToPlayer(
            player,
            new OpenNetworkScreenPayload(
                origin.map(NamedPortal::id),
                menuEntries(level.getServer())
            )
        );
    }

    public static void onLogout(ServerPlayer player) {
        NORMAL_TRAVEL.remove(player.getUUID());
    }

    public static void teleport(ServerPlayer player, UUID targetId) {
        // The player must still be in a portal when the choice arrives, and picking the portal
        // they already stand in does nothing.
        Origin origin = currentPortal(player);
        if (origin == null || (origin.named.isEmpty() && !Config.UNNAMED_PORTALS_OPEN_MENU.get())) {
            return;
        }
        if (origin.named.isPresent() && origin.named.get().id().equals(targetId)) {
            return;
        }

        MinecraftServer server = player.level().getServer();
        Optional<NamedPortal> target = PortalNetworkData.get(server).byId(targetId);
        // A missing target, a dimension the server lacks, or no safe spot all end in the
        // obstructed message.
        ServerLevel destLevel = target.map(named -> server.getLevel(named.dimension())).orElse(null);
        Vec3 spot = destLevel == null ? null : safeSpot(player, destLevel, target.get().anchor());
        if (spot == null) {
            player.sendOverlayMessage(Component.translatable("message.portal_linker.obstructed")
                .withStyle(ChatFormatting.RED));
            return;
        }

        // Dismounts first, then moves to absolute coordinates (the relative set is empty) while
        // keeping the current rotation.
        player.stopRiding();
        if (player.teleportTo(
            destLevel,
            spot.x,
            spot.y,
            spot.z,
            Set.of(),
            player.getYRot(),
            player.getXRot(),
            true
        )) {
            // Arrival lands inside the target portal, so the cooldown keeps that portal from
            // triggering again at once.
            player.setPortalCooldown();
            player.resetFallDistance();
            destLevel.playSound(
                null,
                spot.x,
                spot.y,
                spot.z,
                SoundEvents.PLAYER_TELEPORT,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
            );
            player.sendOverlayMessage(Component.translatable(
                    "message.portal_linker.arrived",
                    target.get().name()
                )
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }

    /**
     * Only a player still in a portal gets the exemption. The stored position is that structure's
     * anchor, the same key onPlayerTick checks against.
     */
    public static void allowNormalTravel(ServerPlayer player) {
        Origin origin = currentPortal(player);
        if (origin == null) {
            return;
        }
        NORMAL_TRAVEL.put(
            player.getUUID(),
            GlobalPos.of(player.level().dimension(), PortalStructure.anchor(origin.portal))
        );
        // 用户点击“标准传送”后清除原版冷却。
        player.setPortalCooldown(0);
    }

    public static void forget(ServerPlayer player, UUID portalId) {
        MinecraftServer server = player.level().getServer();
        PortalNetworkData data = PortalNetworkData.get(server);
        data.byId(portalId).ifPresent(named -> {
            ServerLevel level = server.getLevel(named.dimension());
            // Refuses while a portal block still sits at the anchor, so only lost portals can be
            // forgotten; a missing dimension also permits removal.
            if (level != null && level.getBlockState(named.anchor()).is(Blocks.NETHER_PORTAL)) {
                return;
            }
            data.remove(portalId);
            player.sendOverlayMessage(Component.translatable(
                    "message.portal_linker.forgotten",
                    named.name()
                )
                .withStyle(ChatFormatting.YELLOW));
        });
    }

    /**
     * Returns a standing position at the anchor's height, centred across the portal's width.
     * Returns null when the anchor is no longer a portal, when the standing box would touch any
     * non-portal block, or when the box collides.
     */
    private static @Nullable Vec3 safeSpot(ServerPlayer player, ServerLevel level, BlockPos anchor) {
        BlockState anchorState = level.getBlockState(anchor);
        if (!anchorState.is(Blocks.NETHER_PORTAL)) {
            return null;
        }

        Direction along = Direction.fromAxisAndDirection(
            anchorState.getValue(NetherPortalBlock.AXIS),
            Direction.AxisDirection.POSITIVE
        );
        // Counts consecutive portal blocks from the anchor along the positive axis, stopping at
        // 21.
        int width = 1;
        while (width < MAX_PORTAL_WIDTH
            && level.getBlockState(anchor.relative(along, width)).is(Blocks.NETHER_PORTAL)) {
            width++;
        }

        // Example: width 1 gives offset 0, the anchor's centre; width 3 gives offset 1, the middle
        // column's centre; width 2 gives 0.5, the line between both columns.
        double offset = (width - 1) / 2.0D;
        Vec3 spot = Vec3.atBottomCenterOf(anchor)
            .add(along.getStepX() * offset, 0.0D, along.getStepZ() * offset);
        AABB box = player.getDimensions(Pose.STANDING).makeBoundingBox(spot);

        // The tiny deflation keeps faces that merely touch neighbouring blocks out of the range.
        // Example: a 0.6 by 1.8 box at width 1 spans the anchor and the block above it, so both
        // must be portal blocks.
        for (BlockPos pos : BlockPos.betweenClosed(box.deflate(1.0E-7D))) {
            if (!level.getBlockState(pos).is(Blocks.NETHER_PORTAL)) {
                return null;
            }
        }
        return level.noCollision(player, box) ? spot : null;
    }

    /**
     * Returns every stored portal, sorted by lower-cased name with the dimension id string
     * breaking ties.
     */
    private static List<OpenNetworkScreenPayload.Entry> menuEntries(MinecraftServer server) {
        return PortalNetworkData.get(server).all().stream()
            .sorted(Comparator.comparing((NamedPortal named) -> named.name().toLowerCase(Locale.ROOT))
                .thenComparing(named -> named.dimension().identifier().toString()))
            .map(named -> new OpenNetworkScreenPayload.Entry(
                named.id(),
                named.name(),
                named.dimension(),
                named.anchor(),
                isKnownDestroyed(server, named)
            ))
            .toList();
    }

    /**
     * isLoaded is tested first, so an unloaded anchor counts as not destroyed without its block
     * being read, while a missing dimension counts as destroyed.
     */
    private static boolean isKnownDestroyed(MinecraftServer server, NamedPortal named) {
        ServerLevel level = server.getLevel(named.dimension());
        if (level == null) {
            return true;
        }
        return level.isLoaded(named.anchor())
            && !level.getBlockState(named.anchor()).is(Blocks.NETHER_PORTAL);
    }

    /**
     * Null when the player touches no portal block or that block is not part of a valid structure;
     * named is empty for an unnamed portal.
     */
    private static @Nullable Origin currentPortal(ServerPlayer player) {
        BlockPos touched = PortalStructure.touchedPortalBlock(player);
        if (touched == null) {
            return null;
        }
        ServerLevel level = player.level();
        Set<BlockPos> portal = PortalStructure.find(level, touched);
        if (portal.isEmpty()) {
            return null;
        }
        return new Origin(portal, data(level).find(level.dimension(), portal));
    }

    /**
     * Drops characters that StringUtil filters out, trims, cuts to 32 characters and trims again
     * so the cut leaves no trailing space. Example: "  Home  " becomes "Home", and an all-space
     * name becomes empty.
     */
    private static String cleanName(String rawName) {
        String name = StringUtil.filterText(rawName).trim();
        return name.length() > ModPayloads.MAX_NAME_LENGTH
            ? name.substring(0, ModPayloads.MAX_NAME_LENGTH).trim()
            : name;
    }

    /**
     * One data instance serves the whole server, whichever level is passed.
     */
    private static PortalNetworkData data(ServerLevel level) {
        return PortalNetworkData.get(level.getServer());
    }

    /**
     * The found portal blocks, plus the entry stored for them if there is one.
     */
    private record Origin(Set<BlockPos> portal, Optional<NamedPortal> named) {
    }
}
