// Stand-in for NeoForge's server-to-client sending.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Reaches the one client in this process when it plays as that player; other players have no client here. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (Minecraft.getInstance().player == player) {
            PayloadRegistrar.deliver(payload, false, player);
        }
    }
}
