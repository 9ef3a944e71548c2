/*
 * Tests the portal network menu, which opens when a player ticks while standing in a named Nether
 * portal. PortalWorld is used to step into portals, click rows and press buttons. twoPortals names
 * Home through the naming screen and puts Hub straight into the saved data. The tests then check
 * the drawn menu text, the player's level, position, cooldown and portal process after each
 * choice, and the overlay messages. Other tests send TeleportPayload and ForgetPortalPayload
 * directly to show that the server checks each request itself, whatever the buttons' state.
 */
package com.misarel;

import static com.misarel.PortalWorld.HOME;
import static com.misarel.PortalWorld.button;
import static com.misarel.PortalWorld.clickRow;
import static com.misarel.PortalWorld.drawn;
import static com.misarel.PortalWorld.press;
import static com.misarel.PortalWorld.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misarel.client.PortalNetworkScreen;
import com.misarel.packet.ForgetPortalPayload;
import com.misarel.packet.TeleportPayload;
import com.misarel.portal.NamedPortal;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetworkMenuTest {
    /**
     * This is Hub's lowest portal block; at width 3 Hub's portal spans x 8..10 and y 40..42 at z
     * 8.
     */
    private static final BlockPos HUB = new BlockPos(8, 40, 8);
    /** A dimension that the server does not have. */
    private static final ResourceKey<Level> GONE =
            ResourceKey.create(Registries.DIMENSION, Identifier.parse("example:gone"));

    @TempDir
    Path folder;

    /** A world with Home named in the Overworld and Hub, three wide, in the Nether. */
    private PortalWorld twoPortals() {
        PortalWorld world = new PortalWorld(folder);
        world.name("Home");
        ServerLevel nether = world.server.getLevel(Level.NETHER);
        PortalWorld.frame(nether, HUB, 3);
        // Hub is put into the data directly with a random id, so it sends no overlay message and
        // only Home's naming message comes first.
        world.data().put(new NamedPortal(UUID.randomUUID(), "Hub", Level.NETHER, HUB));
        return world;
    }

    @Test
    void steppingIntoANamedPortalOpensTheMenu() {
        PortalWorld world = twoPortals();
        // HOME.offset(1, 1, 0) is (1, 65, 0), an upper portal block of the same frame, which still
        // finds Home.
        world.enter(world.server.overworld(), HOME.offset(1, 1, 0));

        // Opening the menu clears the vanilla portal process and starts the portal cooldown.
        assertNull(world.player.portalProcess);
        assertEquals(Entity.PORTAL_COOLDOWN, world.player.getPortalCooldown());
        assertInstanceOf(PortalNetworkScreen.class, screen());
        // Each row draws its name, dimension and position, and the origin row is marked "(you are
        // here)".
        assertEquals(List.of("Portal Network", "You are at: Home", "Home", "Overworld", "0, 64, 0 (you are here)",
                "Hub", "Nether", "8, 40, 8", "Teleport", "Normal Travel", "Forget", "Cancel"), drawn().lines().toList());
    }

    @Test
    void unnamedPortalsKeepVanillaTravelUnlessTheSettingSaysOtherwise() {
        PortalWorld world = new PortalWorld(folder);
        // Without a name, the vanilla process stays and no menu opens.
        world.enter(world.server.overworld(), HOME);
        assertNotNull(world.player.portalProcess);
        assertNull(screen());

        // Config is static and shared by every test, so it is reset in finally even when an
        // assertion fails.
        Config.UNNAMED_PORTALS_OPEN_MENU.set(true);
        try {
            // The process set by enter() is still there, so one more tick with the setting on
            // opens the menu for the unnamed frame.
            world.tick();
            assertNull(world.player.portalProcess);
            assertTrue(drawn().contains("You are at an unnamed portal"));
        } finally {
            Config.UNNAMED_PORTALS_OPEN_MENU.set(false);
        }
    }

    @Test
    void aMenuWithOnlyTheOriginSaysSo() {
        PortalWorld world = new PortalWorld(folder);
        world.name("Home");
        world.enter(world.server.overworld(), HOME);

        // Home is the only named portal, so no other rows can be listed.
        assertTrue(drawn().contains("No other named portals"));
    }

    @Test
    void teleportMovesThePlayerToTheMiddleOfTheTargetFrame() {
        PortalWorld world = twoPortals();
        world.enter(world.server.overworld(), HOME);
        clickRow("Hub", false);
        // fallDistance is raised so the test can show that the teleport resets it.
        world.player.fallDistance = 5;
        press("Teleport");

        assertEquals(0, world.player.fallDistance);
        ServerLevel nether = world.server.getLevel(Level.NETHER);
        assertEquals(nether, world.player.level());
        // (9.5, 40.0, 8.5) is the middle of Hub's bottom row: x is 8 + 3 / 2 = 9.5, y is 40, and z
        // is 8 + 0.5.
        assertEquals("(9.5, 40.0, 8.5)", world.player.position().toString());
        assertEquals(Entity.PORTAL_COOLDOWN, world.player.getPortalCooldown());
        // The teleport sound plays in the Nether at the arrival point.
        assertEquals(List.of(new ServerLevel.PlayedSound(SoundEvents.PLAYER_TELEPORT, 9.5, 40, 8.5)), nether.sounds());
        // Index 0 is Home's naming message.
        assertEquals("Arrived at Hub", world.messages().get(1));
        assertNull(screen());
    }

    @Test
    void doubleClickingTheOriginDoesNotTeleport() {
        PortalWorld world = twoPortals();
        world.enter(world.server.overworld(), HOME);
        // Double-clicking the origin row only selects it, and Teleport stays disabled while the
        // origin is selected.
        clickRow("Home", true);
        assertFalse(button("Teleport").active);

        // Double-clicking any other row teleports at once, without pressing Teleport.
        clickRow("Hub", true);
        assertEquals(Level.NETHER, world.player.level().dimension());
    }

    @Test
    void aBrokenBlockedOrMissingTargetIsObstructed() {
        PortalWorld world = twoPortals();
        ServerLevel nether = world.server.getLevel(Level.NETHER);
        // Hub is the second entry, put after Home.
        UUID hub = world.data().all().get(1).id();
        // (1.0, 64, 0.5) is the middle of Home's bottom row, inside its frame.
        world.player.setPos(1.0, 64, 0.5);
        // Three sends fail in turn: first with obsidian inside Hub's portal, then with Hub's
        // lowest portal block turned to air, then with Hub moved to a dimension the server does
        // not have.
        nether.setBlockAndUpdate(HUB.offset(1, 1, 0), Blocks.OBSIDIAN.defaultBlockState());
        ClientPacketDistributor.sendToServer(new TeleportPayload(hub));
        nether.setBlockAndUpdate(HUB, Blocks.AIR.defaultBlockState());
        ClientPacketDistributor.sendToServer(new TeleportPayload(hub));
        world.data().put(new NamedPortal(hub, "Hub", GONE, HUB));
        ClientPacketDistributor.sendToServer(new TeleportPayload(hub));

        // Each failure adds the same message, so Home's naming message plus three failures makes
        // four, and the player stays in the Overworld.
        assertEquals(List.of("That portal is broken or blocked"), world.messages().stream().skip(1).distinct().toList());
        assertEquals(4, world.messages().size());
        assertEquals(world.server.overworld(), world.player.level());

        // From (1.0, 64, 2.5), outside Home's frame, the request is dropped with no message, so
        // the count stays at four.
        world.player.setPos(1.0, 64, 2.5);
        ClientPacketDistributor.sendToServer(new TeleportPayload(hub));
        assertEquals(4, world.messages().size());
    }

    @Test
    void normalTravelLetsVanillaGoOnUntilThePlayerStepsOutOrLogsOut() {
        PortalWorld world = twoPortals();
        world.enter(world.server.overworld(), HOME);
        press("Normal Travel");
        // Normal Travel sets the cooldown to 0, whereas Teleport and Cancel leave it at
        // PORTAL_COOLDOWN.
        assertEquals(0, world.player.getPortalCooldown());

        // While this choice holds, entering the same frame again keeps the vanilla process and
        // opens no menu.
        world.enter(world.server.overworld(), HOME.offset(1, 1, 0));
        assertNotNull(world.player.portalProcess);
        assertNull(screen());

        // Stepping out to (1.0, 64, 2.5) and ticking ends the choice, so the next entry opens the
        // menu again, which is what lets Normal Travel be pressed.
        world.player.setPos(1.0, 64, 2.5);
        world.tick();
        world.enter(world.server.overworld(), HOME);
        press("Normal Travel");
        // Logging out also ends the choice, even though the player never stepped out.
        PortalWorld.GAME_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(world.player));
        world.enter(world.server.overworld(), HOME);
        assertInstanceOf(PortalNetworkScreen.class, screen());
    }

    @Test
    void forgetDropsADestroyedPortal() {
        PortalWorld world = twoPortals();
        world.enter(world.server.overworld(), HOME);
        clickRow("Hub", false);
        // Forget is disabled for an intact portal, and the server also refuses a direct Forget for
        // it, so both entries remain.
        assertFalse(button("Forget").active);
        ClientPacketDistributor.sendToServer(new ForgetPortalPayload(world.data().all().get(1).id()));
        assertEquals(2, world.data().all().size());

        press("Cancel");
        // Turning only HUB, the lowest portal block, to air is enough for the row to read
        // "(destroyed)".
        world.server.getLevel(Level.NETHER).setBlockAndUpdate(HUB, Blocks.AIR.defaultBlockState());
        world.enter(world.server.overworld(), HOME);
        assertTrue(drawn().contains("8, 40, 8 (destroyed)"));
        clickRow("Hub", false);
        press("Forget");

        assertEquals(List.of("Home"), world.data().all().stream().map(NamedPortal::name).toList());
        assertEquals("Forgot \"Hub\"", world.messages().get(1));
        // The menu stays open and is rebuilt without Hub.
        assertFalse(drawn().contains("Hub"));
    }

    @Test
    void cancelClosesTheMenuAndSendsNothing() {
        PortalWorld world = twoPortals();
        world.enter(world.server.overworld(), HOME);
        press("Cancel");

        assertNull(screen());
        // Cancel keeps the cooldown that was set on entry and does not move the player.
        assertEquals(Entity.PORTAL_COOLDOWN, world.player.getPortalCooldown());
        assertEquals(world.server.overworld(), world.player.level());
    }

    @Test
    void otherPortalsAreLeftAlone() {
        PortalWorld world = twoPortals();
        // An anonymous Portal is not Blocks.NETHER_PORTAL, so the mod must not touch it.
        PortalProcessor endPortal = new PortalProcessor(new Portal() { }, HOME);
        world.player.setPos(1.0, 64, 0.5);
        world.player.portalProcess = endPortal;
        world.tick();

        // The same processor object is still in place.
        assertEquals(endPortal, world.player.portalProcess);
        assertNull(screen());
    }

    @Test
    void theListIsSortedByNameThenDimensionAndMarksWhatIsGone() {
        PortalWorld world = twoPortals();
        // This adds a lowercase hub in the missing dimension, and an apex at (50, 64, 0) that has
        // no frame.
        world.data().put(new NamedPortal(UUID.randomUUID(), "hub", GONE, HUB));
        world.data().put(new NamedPortal(UUID.randomUUID(), "apex", Level.OVERWORLD, new BlockPos(50, 64, 0)));
        world.enter(world.server.overworld(), HOME);

        // Names sort ignoring case, apex then Home then hub, although plain string order would put
        // Home first. hub and Hub tie on name, so the dimension orders them. A missing dimension
        // is drawn as "gone", and both it and the frameless apex read "(destroyed)". skip(2) drops
        // the title and the "You are at" line, and limit(12) keeps four rows of three texts.
        assertEquals(List.of("apex", "Overworld", "50, 64, 0 (destroyed)", "Home", "Overworld",
                "0, 64, 0 (you are here)", "hub", "gone", "8, 40, 8 (destroyed)", "Hub", "Nether", "8, 40, 8"),
                drawn().lines().skip(2).limit(12).toList());
    }
}
