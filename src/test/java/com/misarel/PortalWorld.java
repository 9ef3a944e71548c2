/*
 * Test harness that starts the mod once through ModLoader and gives each test a fresh server on a
 * folder, one player in the Overworld and a two-wide Nether portal frame at HOME. Player actions
 * are replayed by posting events on the shared game bus. The open screen is reached through the
 * Minecraft singleton and driven by finding its widgets by type, button label or row narration.
 * The singleton and the bus are shared by every world, so the constructor resets the client player
 * and closes any open screen before building the frame.
 */
package com.misarel;

import com.misarel.portal.PortalNetworkData;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** A stand-in single-player world on a folder, with the mod started as the stand-in loader starts it. */
final class PortalWorld {
    /**
     * The field is static, so the mod loads once per JVM and every PortalWorld posts on this one
     * bus.
     */
    static final IEventBus GAME_BUS = load();
    /** The lowest portal block of the frame that each test builds in the Overworld. */
    static final BlockPos HOME = new BlockPos(0, 64, 0);

    final MinecraftServer server;
    final ServerPlayer player;

    PortalWorld(Path folder) {
        server = new MinecraftServer(folder);
        player = new ServerPlayer(server.overworld());
        // (1.0, 64, 2.5) is two blocks in front of Home's middle along z: close enough to name the
        // frame, yet outside it, so entering a portal is always an explicit step.
        player.setPos(1.0, 64, 2.5);
        // The client singleton still holds the previous world's player and screen, so both are
        // replaced here.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().gui.setScreen(null);
        frame(server.overworld(), HOME, 2);
    }

    /**
     * ModLoader.load throws checked exceptions, which a static initializer cannot throw; wrapped,
     * a failed load surfaces as an ExceptionInInitializerError on first use of the class.
     */
    private static IEventBus load() {
        try {
            return ModLoader.load(Dist.CLIENT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Obsidian around a portal along X, width blocks wide and 3 high, whose lowest block is corner. */
    static void frame(ServerLevel level, BlockPos corner, int width) {
        // dx runs from -1 to width and dy from -1 to 3, giving a (width + 2) by 5 rectangle whose
        // inner width by 3 blocks are portal and whose rim is obsidian. For width 2 that is 20
        // blocks: 6 portal and 14 obsidian.
        for (int dx = -1; dx <= width; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                boolean inside = dx >= 0 && dx < width && dy >= 0 && dy <= 2;
                level.setBlockAndUpdate(corner.offset(dx, dy, 0),
                        (inside ? Blocks.NETHER_PORTAL : Blocks.OBSIDIAN).defaultBlockState());
            }
        }
    }

    PlayerInteractEvent.RightClickBlock rightClick(BlockPos pos, InteractionHand hand) {
        // post returns the same event, so callers can read isCanceled and the cancellation result
        // after all handlers have run.
        return GAME_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos));
    }

    /** Right-clicks the frame's obsidian, types the name and presses Save. */
    void name(String name) {
        // This clicks (-1, 64, 0), the obsidian left of HOME, from the position the constructor
        // set.
        rightClick(HOME.offset(-1, 0, 0), InteractionHand.MAIN_HAND);
        box().setValue(name);
        press("Save");
    }

    /** Stands in the portal block, with the process that the host sets on entering, and ticks. */
    void enter(ServerLevel level, BlockPos portalBlock) {
        // The player is placed at the block's centre on x and z, with feet on the block's bottom.
        player.teleportTo(level, portalBlock.getX() + 0.5, portalBlock.getY(), portalBlock.getZ() + 0.5,
                java.util.Set.of(), 0, 0, true);
        // The processor is built as the host builds it, with the Nether portal block as its
        // Portal, and a single Pre tick then lets the mod's handler see it.
        player.portalProcess = new PortalProcessor((Portal) Blocks.NETHER_PORTAL, portalBlock);
        tick();
    }

    void tick() {
        GAME_BUS.post(new PlayerTickEvent.Pre(player));
    }

    PortalNetworkData data() {
        return PortalNetworkData.get(server);
    }

    static Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    /** Every text the open screen draws, one a line. */
    static String drawn() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Mouse (0, 0) and partial tick 0 are used, because only the drawn texts matter here.
        screen().extractRenderState(graphics, 0, 0, 0);
        return graphics.texts().stream().map(GuiGraphicsExtractor.DrawnText::text).collect(Collectors.joining("\n"));
    }

    static EditBox box() {
        // This takes the first EditBox; orElseThrow fails with NoSuchElementException when none is
        // open.
        return (EditBox) screen().children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
    }

    static Button button(String label) {
        // The label must match exactly, and the first matching button wins.
        return (Button) screen().children().stream()
                .filter(widget -> widget instanceof Button && widget.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
    }

    static void press(String label) {
        button(label).onPress();
    }

    /** Clicks the menu row whose name is given. */
    static void clickRow(String name, boolean doubleClick) {
        ObjectSelectionList<?> list = (ObjectSelectionList<?>) screen().children().stream()
                .filter(ObjectSelectionList.class::isInstance).findFirst().orElseThrow();
        ObjectSelectionList.Entry<?> row = list.children().stream()
                .filter(entry -> entry.getNarration().getString().equals("Selected: " + name)).findFirst().orElseThrow();
        // This clicks 5 pixels inside the row's content with button 0 and passes doubleClick to
        // the screen as given.
        screen().mouseClicked(new MouseButtonEvent(row.getContentX() + 5, row.getContentY() + 5, 0), doubleClick);
    }

    List<String> messages() {
        // Overlay messages are never cleared, so they accumulate over the whole world, which is
        // why tests often skip index 0, the naming message.
        return player.overlayMessages().stream().map(Component::getString).toList();
    }
}
