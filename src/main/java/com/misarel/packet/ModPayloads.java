/*
 * Registers the mod's six payload types on one registrar: two server-to-client screen openers and
 * four client-to-server requests. Each client-to-server request hands its fields to the matching
 * PortalNetwork method, along with the sending server player.
 */
package com.misarel.packet;

import com.misarel.portal.PortalNetwork;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModPayloads {
    /**
     * Shared cap on portal name length, used by the string codecs and by PortalNetwork.cleanName,
     * so names cleaned there fit the wire format.
     */
    public static final int MAX_NAME_LENGTH = 32;

    private ModPayloads() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(OpenNamingScreenPayload.TYPE, OpenNamingScreenPayload.STREAM_CODEC);
        registrar.playToClient(OpenNetworkScreenPayload.TYPE, OpenNetworkScreenPayload.STREAM_CODEC);
        // Each server-bound handler acts only when the sender is a ServerPlayer; any other context
        // player is ignored without a reply.
        registrar.playToServer(RenamePortalPayload.TYPE, RenamePortalPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                PortalNetwork.rename(player, payload.clickedPos(), payload.name());
            }
        });
        registrar.playToServer(TeleportPayload.TYPE, TeleportPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                PortalNetwork.teleport(player, payload.target());
            }
        });
        registrar.playToServer(NormalTravelPayload.TYPE, NormalTravelPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                PortalNetwork.allowNormalTravel(player);
            }
        });
        registrar.playToServer(ForgetPortalPayload.TYPE, ForgetPortalPayload.STREAM_CODEC, (payload, context) -> {
            if (context.player() instanceof ServerPlayer player) {
                PortalNetwork.forget(player, payload.portal());
            }
        });
    }
}
