// Stand-in for Minecraft's client: its screen slot, its font and the player it plays as.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Font font = new Font();
    /** In this single-player stand-in, the server's player for the one client. */
    public @Nullable Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
