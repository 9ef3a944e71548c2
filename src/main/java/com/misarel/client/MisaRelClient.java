/*
 * Client-only entry point that registers handlers for the two screen-opening payloads sent by the
 * server. Each handler builds its screen from the payload's data and passes it to open. open
 * closes any open container menu before it shows the new screen.
 */
package com.misarel.client;

import com.misarel.MisaRel;
import com.misarel.packet.OpenNamingScreenPayload;
import com.misarel.packet.OpenNetworkScreenPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

@Mod(value = MisaRel.MODID, dist = Dist.CLIENT)
public final class MisaRelClient {
    public MisaRelClient(IEventBus modBus) {
        // Runs when client payload handlers are registered, and ties each payload type to the
        // screen it should show.
        modBus.addListener(RegisterClientPayloadHandlersEvent.class, event -> {
            event.register(OpenNamingScreenPayload.TYPE,
                    (payload, context) -> open(new PortalNamingScreen(payload)));
            event.register(OpenNetworkScreenPayload.TYPE,
                    (payload, context) -> open(new PortalNetworkScreen(payload)));
        });
    }

    /**
     * Shows the given screen, first closing any open container so its menu is closed properly.
     */
    private static void open(Screen screen) {
        Minecraft minecraft = Minecraft.getInstance();
        // The player null check guards closeContainer. When no container screen is open, the new
        // screen simply replaces whatever is shown.
        if (minecraft.player != null && minecraft.gui.screen() instanceof AbstractContainerScreen) {
            minecraft.player.closeContainer();
        }
        minecraft.gui.setScreen(screen);
    }
}
