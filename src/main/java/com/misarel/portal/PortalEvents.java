/*
 * Game-event listeners that forward to PortalNetwork. A qualifying right-click on a valid portal
 * opens the naming screen, every server player tick checks for portal entry, and logout drops the
 * player's standard-travel exemption.
 */
package com.misarel.portal;

import com.misarel.MisaRel;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = MisaRel.MODID)
public final class PortalEvents {
    private PortalEvents() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // The event fires once per hand, so filtering to the main hand handles each click only
        // once; spectators never trigger naming.
        if (event.getHand() != InteractionHand.MAIN_HAND || player.isSpectator()) {
            return;
        }

        // 仅允许空手或潜行时打开命名界面.
        if (!player.getMainHandItem().isEmpty() && !player.isSecondaryUseActive()) {
            return;
        }

        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!PortalStructure.isPortalPart(level.getBlockState(pos))) {
            return;
        }
        // isPortalPart is a quick check on a single block; find returns an empty set when the
        // surrounding blocks do not form a valid portal structure.
        if (PortalStructure.find(level, pos).isEmpty()) {
            return;
        }

        // The click is cancelled on both sides so it does nothing else, but only the server sends
        // the screen.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (player instanceof ServerPlayer serverPlayer) {
            PortalNetwork.openNamingScreen(serverPlayer, pos);
        }
    }

    /**
     * HIGH priority runs this ahead of normal-priority listeners, and the Pre event fires before
     * the player's own tick update.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PortalNetwork.onPlayerTick(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PortalNetwork.onLogout(player);
        }
    }
}
