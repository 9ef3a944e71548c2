// Stand-in for the client's screen slot: opens a screen at the window's GUI size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

public class Gui {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private @Nullable Screen screen;

    public @Nullable Screen screen() {
        return screen;
    }

    /** Shows the screen, initialised at the window size, or none for null. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(Minecraft.getInstance(), WIDTH, HEIGHT);
        }
    }
}
