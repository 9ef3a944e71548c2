// The host's part for a try-out: loads the mod through the stand-in loader in a stand-in single-player world on a
// new folder, names a portal in the Overworld and one in the Nether, walks into the first and teleports to the
// second, printing what the player sees.

import java.nio.file.Files;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Portal;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class PortalLinkerExample {
    private static IEventBus gameBus;
    private static ServerPlayer player;

    public static void main(String[] args) throws Exception {
        gameBus = ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("portal_linker-world"));
        ServerLevel overworld = server.overworld();
        ServerLevel nether = server.getLevel(Level.NETHER);
        player = new ServerPlayer(overworld);
        Minecraft.getInstance().player = player;

        name(overworld, new BlockPos(0, 64, 0), "Home");
        name(nether, new BlockPos(8, 40, 8), "Nether Hub");

        System.out.println("== The player walks into Home");
        player.teleportTo(overworld, 1.0, 64, 0.5, Set.of(), 0, 0, true);
        player.portalProcess = new PortalProcessor((Portal) Blocks.NETHER_PORTAL, new BlockPos(0, 64, 0));
        gameBus.post(new PlayerTickEvent.Pre(player));
        Screen menu = print();

        System.out.println("== The player picks Nether Hub and presses Teleport");
        ObjectSelectionList<?> list = (ObjectSelectionList<?>) widget(menu, ObjectSelectionList.class, "");
        ObjectSelectionList.Entry<?> hub = list.children().get(1);
        menu.mouseClicked(new MouseButtonEvent(hub.getContentX() + 5, hub.getContentY() + 5, 0), false);
        ((Button) widget(menu, Button.class, "Teleport")).onPress();
        System.out.println("The player stands in " + player.level().dimension().identifier() + " at "
                + player.position());
        printMessages();
        server.stop();
    }

    /**
     * Builds an obsidian frame around a portal two wide and three high, then right-clicks its obsidian with an
     * empty hand, types the name and presses Save.
     */
    private static void name(ServerLevel level, BlockPos corner, String name) {
        for (int dx = -1; dx <= 2; dx++) {
            for (int dy = -1; dy <= 3; dy++) {
                boolean inside = dx >= 0 && dx <= 1 && dy >= 0 && dy <= 2;
                level.setBlockAndUpdate(corner.offset(dx, dy, 0),
                        (inside ? Blocks.NETHER_PORTAL : Blocks.OBSIDIAN).defaultBlockState());
            }
        }
        player.teleportTo(level, corner.getX() + 1.0, corner.getY(), corner.getZ() + 2.5, Set.of(), 0, 0, true);
        BlockPos obsidian = corner.offset(-1, 0, 0);
        System.out.println("== The player right-clicks the obsidian at " + obsidian + " with an empty hand");
        gameBus.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, obsidian));
        Screen screen = print();
        System.out.println("== The player types \"" + name + "\" and presses Save");
        ((EditBox) widget(screen, EditBox.class, "")).setValue(name);
        ((Button) widget(screen, Button.class, "Save")).onPress();
        printMessages();
    }

    /** The screen's first widget of the kind, with the label given when it is a button. */
    private static AbstractWidget widget(Screen screen, Class<?> kind, String label) {
        return screen.children().stream().filter(widget -> kind.isInstance(widget)
                && (!(widget instanceof Button) || widget.getMessage().getString().equals(label)))
                .findFirst().orElseThrow();
    }

    /** Prints the open screen's texts as drawn, with their positions. */
    private static Screen print() {
        Screen screen = Minecraft.getInstance().gui.screen();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        graphics.texts().forEach(text -> System.out.printf("  [%3d,%3d] %s%n", text.x(), text.y(), text.text()));
        return screen;
    }

    private static void printMessages() {
        player.overlayMessages().forEach(message -> System.out.println("Overlay message: " + message.getString()));
        player.overlayMessages().clear();
    }
}
