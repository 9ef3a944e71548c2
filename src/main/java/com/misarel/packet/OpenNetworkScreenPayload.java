/*
 * Server-to-client menu contents, sent when a player enters a nether portal. Origin is the UUID of
 * the named portal the player stands in, or empty for an unnamed one. Portals lists every stored
 * entry, each with a destroyed flag.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * 列表由服务端在打开界面前排序。
 */
public record OpenNetworkScreenPayload(Optional<UUID> origin, List<Entry> portals)
    implements CustomPacketPayload {
    public static final Type<OpenNetworkScreenPayload> TYPE = new Type<>(
        MisaRel.id("open_network_screen")
    );
    /**
     * The optional UUID is written with a presence flag and the entry list with a length prefix,
     * so the client rebuilds both in the same shape and order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenNetworkScreenPayload> STREAM_CODEC = StreamCodec
        .composite(
            ByteBufCodecs.optional(UUIDUtil.STREAM_CODEC), OpenNetworkScreenPayload::origin,
            Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), OpenNetworkScreenPayload::portals,
            OpenNetworkScreenPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * The destroyed flag comes from PortalNetwork.isKnownDestroyed. It is true for a missing
     * dimension or for a loaded anchor that is no longer a portal block, and false while the
     * anchor's chunk is unloaded.
     */
    public record Entry(
        UUID id,
        String name,
        ResourceKey<Level> dimension,
        BlockPos pos,
        boolean destroyed
    ) {
        public static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, Entry::id,
            ByteBufCodecs.stringUtf8(ModPayloads.MAX_NAME_LENGTH), Entry::name,
            ResourceKey.streamCodec(Registries.DIMENSION), Entry::dimension,
            BlockPos.STREAM_CODEC, Entry::pos,
            ByteBufCodecs.BOOL, Entry::destroyed,
            Entry::new
        );
    }
}
