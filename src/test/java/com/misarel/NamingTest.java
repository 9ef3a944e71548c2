/*
 * Tests the portal naming flow through the shared PortalWorld harness. Right-click events are
 * posted on the game bus to open the naming screen, its edit box and buttons are driven directly,
 * and each outcome is read back from the saved portal data, the player's overlay messages and the
 * texts the open screen draws. Every test builds a fresh world on its own temporary folder. Some
 * tests send a rename payload or call PortalNetwork.rename directly, which reaches the server-side
 * checks without going through the screen.
 */
package com.misarel;

import static com.misarel.PortalWorld.HOME;
import static com.misarel.PortalWorld.box;
import static com.misarel.PortalWorld.button;
import static com.misarel.PortalWorld.drawn;
import static com.misarel.PortalWorld.press;
import static com.misarel.PortalWorld.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misarel.client.PortalNamingScreen;
import com.misarel.packet.RenamePortalPayload;
import com.misarel.portal.NamedPortal;
import com.misarel.portal.PortalNetwork;
import com.misarel.portal.PortalStructure;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherPortalBlock;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NamingTest {
    /**
     * JUnit gives each test a new empty folder, so saved portal data never carries over from one
     * test to the next; namesAreSavedWithTheWorld reopens the same folder on purpose.
     */
    @TempDir
    Path folder;

    @Test
    void rightClickingAFrameCornerOpensTheNamingScreen() {
        PortalWorld world = new PortalWorld(folder);
        // HOME.offset(-1, -1, 0) is (-1, 63, 0), the lower-left obsidian corner of the two-wide
        // frame, which touches a portal block only diagonally, yet still counts as part of the
        // frame.
        PlayerInteractEvent.RightClickBlock event = world.rightClick(HOME.offset(-1, -1, 0), InteractionHand.MAIN_HAND);

        // In NeoForge a cancelled RightClickBlock skips the normal block interaction and answers
        // with its cancellation result, so the handler must both cancel and set SUCCESS.
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertInstanceOf(PortalNamingScreen.class, screen());
        // The texts are drawn in this order: the box's hint, the three buttons, the title, then
        // the anchor. The anchor is HOME, (0, 64, 0), even though the clicked corner was (-1, 63,
        // 0).
        assertEquals(List.of("Enter a name", "Save", "Cancel", "Remove Name", "Name Portal", "0, 64, 0"),
                drawn().lines().toList());
        // No name is stored yet, so there is nothing to remove.
        assertFalse(button("Remove Name").active);
    }

    @Test
    void onlyAnEmptyOrSneakingMainHandOfAPlayerOpensTheScreen() {
        PortalWorld world = new PortalWorld(folder);
        // Holding stone without sneaking leaves the click to vanilla.
        world.player.setMainHandItem(new ItemStack("stone", 1));
        assertFalse(world.rightClick(HOME, InteractionHand.MAIN_HAND).isCanceled());
        // Sneaking does not make the off hand count.
        world.player.setShiftKeyDown(true);
        assertFalse(world.rightClick(HOME, InteractionHand.OFF_HAND).isCanceled());
        assertNull(screen());
        world.player.setSpectator(true);
        assertFalse(world.rightClick(HOME, InteractionHand.MAIN_HAND).isCanceled());
        world.player.setSpectator(false);
        // Obsidian whose only portal neighbour lies in another plane.
        world.server.overworld().setBlockAndUpdate(HOME.offset(-1, 0, 1), Blocks.OBSIDIAN.defaultBlockState());
        // This clicks the new obsidian at (-1, 64, 1), one block out of the frame's plane.
        assertFalse(world.rightClick(HOME.offset(-1, 0, 1), InteractionHand.MAIN_HAND).isCanceled());
        assertNull(screen());

        // The player still holds stone and is still sneaking, so sneaking lets a filled main hand
        // through. HOME itself is a portal block, so clicking the portal opens the screen as well
        // as clicking the obsidian.
        assertTrue(world.rightClick(HOME, InteractionHand.MAIN_HAND).isCanceled());
        assertInstanceOf(PortalNamingScreen.class, screen());
    }

    @Test
    void savingANameStoresItForTheFrame() {
        PortalWorld world = new PortalWorld(folder);
        // Leading and trailing spaces are trimmed before the name is stored.
        world.name("  Home  ");

        NamedPortal named = world.data().all().get(0);
        // The anchor is HOME even though name() clicked the obsidian at (-1, 64, 0).
        assertEquals(List.of("Home", Level.OVERWORLD, HOME), List.of(named.name(), named.dimension(), named.anchor()));
        assertEquals(List.of("Portal named \"Home\""), world.messages());
        assertNull(screen());
    }

    @Test
    void blankOrUnchangedNamesCannotBeSaved() {
        PortalWorld world = new PortalWorld(folder);
        world.rightClick(HOME, InteractionHand.MAIN_HAND);
        // A value of only spaces trims to empty, so Save is disabled and pressing Enter does not
        // save either.
        box().setValue("   ");
        assertFalse(button("Save").active);
        screen().keyPressed(new KeyEvent(KeyEvent.ENTER, 0, 0));
        assertTrue(world.data().all().isEmpty());

        press("Cancel");
        world.name("Home");
        world.rightClick(HOME, InteractionHand.MAIN_HAND);
        // "Home " trims to the stored name, so it counts as unchanged and cannot be saved.
        box().setValue("Home ");
        assertFalse(button("Save").active);
        box().setValue("Base");
        // keyPressed returns true when Enter saves a valid new name.
        assertTrue(screen().keyPressed(new KeyEvent(KeyEvent.ENTER, 0, 0)));
        assertEquals("Base", world.data().all().get(0).name());
    }

    @Test
    void renamingKeepsTheEntry() {
        PortalWorld world = new PortalWorld(folder);
        world.name("Home");
        NamedPortal before = world.data().all().get(0);
        world.rightClick(HOME, InteractionHand.MAIN_HAND);
        // For a frame that already has a name, the title reads Rename Portal and the box starts
        // with the current name.
        assertTrue(drawn().contains("Rename Portal"));
        assertEquals("Home", box().getValue());
        box().setValue("Base");
        press("Save");

        // withName keeps the id, dimension and anchor, so the same entry is updated rather than a
        // second one added.
        assertEquals(List.of(before.withName("Base")), world.data().all());
    }

    @Test
    void removeDropsTheName() {
        PortalWorld world = new PortalWorld(folder);
        world.name("Home");
        world.rightClick(HOME, InteractionHand.MAIN_HAND);
        press("Remove Name");

        assertTrue(world.data().all().isEmpty());
        // Index 0 holds the "Portal named" message from name(), because messages() accumulates
        // over the whole world.
        assertEquals("Removed the name \"Home\"", world.messages().get(1));
    }

    @Test
    void cancelClosesTheScreenAndSendsNothing() {
        PortalWorld world = new PortalWorld(folder);
        world.rightClick(HOME, InteractionHand.MAIN_HAND);
        // Text that is typed but never saved is dropped.
        box().setValue("Home");
        press("Cancel");

        assertNull(screen());
        assertTrue(world.data().all().isEmpty());
    }

    @Test
    void theServerChecksReachAndFrameAgain() {
        PortalWorld world = new PortalWorld(folder);
        // At (1.0, 64, 10.5) the player is about ten blocks from the frame along z, so the server
        // ignores the rename without sending any message.
        world.player.setPos(1.0, 64, 10.5);
        ClientPacketDistributor.sendToServer(new RenamePortalPayload(HOME, "Home"));
        assertTrue(world.data().all().isEmpty() && world.messages().isEmpty());

        // Back at (1.0, 64, 2.5), the position every other test names from, the six portal blocks
        // from (0, 64, 0) to (1, 66, 0) are cleared, so the server finds no frame and says so.
        world.player.setPos(1.0, 64, 2.5);
        for (BlockPos pos : BlockPos.betweenClosed(HOME, HOME.offset(1, 2, 0))) {
            world.server.overworld().setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
        ClientPacketDistributor.sendToServer(new RenamePortalPayload(HOME, "Home"));
        assertEquals(List.of("There is no portal here any more"), world.messages());
    }

    @Test
    void namesAreSavedWithTheWorld() {
        PortalWorld world = new PortalWorld(folder);
        world.name("Home");
        List<NamedPortal> saved = world.data().all();
        // Stopping the server saves the data; a new PortalWorld on the same folder must then load
        // an equal list.
        world.server.stop();

        assertEquals(saved, new PortalWorld(folder).data().all());
    }

    @Test
    void namesAreFilteredTrimmedAndCut() {
        PortalWorld world = new PortalWorld(folder);
        // The input is an escaped character, then a, then 31 x's, then " yz". The escaped
        // character is filtered out while the a stays, and the length cut falls before the y,
        // leaving "a" plus 31 x's.
        PortalNetwork.rename(world.player, HOME, "\u00a7a" + "x".repeat(31) + " yz");
        assertEquals("a" + "x".repeat(31), world.data().all().get(0).name());

        // A blank rename on the frame that was just named removes its entry instead of storing an
        // empty name.
        PortalNetwork.rename(world.player, HOME, "    ");
        assertTrue(world.data().all().isEmpty());
    }

    @Test
    void aFrameIsItsPortalBlocksInOnePlane() {
        // This uses a bare server without PortalWorld, so the only frame is this three-wide one,
        // with portal blocks at x 0..2, y 64..66.
        MinecraftServer server = new MinecraftServer(folder);
        ServerLevel level = server.overworld();
        PortalWorld.frame(level, HOME, 3);
        // A perpendicular portal touching the frame's far side.
        level.setBlockAndUpdate(new BlockPos(2, 64, 1),
                Blocks.NETHER_PORTAL.defaultBlockState().setValue(NetherPortalBlock.AXIS, Direction.Axis.Z));

        // (3, 67, 0) is the frame's top-right obsidian corner, and the search from it still
        // collects all 3 by 3 portal blocks.
        Set<BlockPos> frame = PortalStructure.find(level, new BlockPos(3, 67, 0));
        assertEquals(9, frame.size());
        // The Z-axis portal at (2, 64, 1) touches the portal block at (2, 64, 0) but lies in
        // another plane, so it is left out.
        assertFalse(frame.contains(new BlockPos(2, 64, 1)));
        assertEquals(HOME, PortalStructure.anchor(frame));
        // (4, 3, 9) beats (4, 4, 0) on lower y despite its higher z, and beats (5, 3, 8) on lower
        // x, so y is compared before x and both before z.
        assertEquals(new BlockPos(4, 3, 9),
                PortalStructure.anchor(Set.of(new BlockPos(5, 3, 8), new BlockPos(4, 4, 0), new BlockPos(4, 3, 9))));
    }
}
