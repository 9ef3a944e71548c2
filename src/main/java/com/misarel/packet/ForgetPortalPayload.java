/*
 * Client-to-server request naming one portal-network entry by UUID for removal. ModPayloads routes
 * it to PortalNetwork.forget, which removes the entry only when its anchor no longer holds a
 * nether portal block. The codec carries just that UUID.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ForgetPortalPayload(UUID portal) implements CustomPacketPayload {
    public static final Type<ForgetPortalPayload> TYPE = new Type<>(MisaRel.id("forget_portal"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ForgetPortalPayload> STREAM_CODEC = StreamCodec
        .composite(UUIDUtil.STREAM_CODEC, ForgetPortalPayload::portal, ForgetPortalPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
