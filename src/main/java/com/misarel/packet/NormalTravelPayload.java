/*
 * Field-less client-to-server signal that the player picked standard travel;
 * PortalNetwork.allowNormalTravel then exempts their current portal from interception.
 */
package com.misarel.packet;

import com.misarel.MisaRel;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record NormalTravelPayload() implements CustomPacketPayload {
    public static final NormalTravelPayload INSTANCE = new NormalTravelPayload();
    public static final Type<NormalTravelPayload> TYPE = new Type<>(MisaRel.id("normal_travel"));
    public static final StreamCodec<RegistryFriendlyByteBuf, NormalTravelPayload> STREAM_CODEC = StreamCodec
        .unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
