/*
 * Client-to-server request to travel to the stored portal whose UUID is target.
 * PortalNetwork.teleport first checks that the player still stands in a portal and that the target
 * differs from it.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record TeleportPayload(UUID target) implements CustomPacketPayload {
    public static final Type<TeleportPayload> TYPE = new Type<>(MisaRel.id("teleport"));
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleportPayload> STREAM_CODEC = StreamCodec
        .composite(UUIDUtil.STREAM_CODEC, TeleportPayload::target, TeleportPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
