/*
 * Server-to-client message built by PortalNetwork.openNamingScreen. It carries the clicked block,
 * the portal's anchor and its current name, which is empty when the portal is unnamed.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenNamingScreenPayload(BlockPos clickedPos, BlockPos anchor, String currentName)
    implements CustomPacketPayload {
    public static final Type<OpenNamingScreenPayload> TYPE = new Type<>(
        MisaRel.id("open_naming_screen")
    );
    /**
     * Fields go on the wire in this order, and the name codec enforces the same 32-character cap
     * that cleanName applies before names are stored.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenNamingScreenPayload> STREAM_CODEC = StreamCodec
        .composite(
            BlockPos.STREAM_CODEC, OpenNamingScreenPayload::clickedPos,
            BlockPos.STREAM_CODEC, OpenNamingScreenPayload::anchor,
            ByteBufCodecs.stringUtf8(ModPayloads.MAX_NAME_LENGTH), OpenNamingScreenPayload::currentName,
            OpenNamingScreenPayload::new
        );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
