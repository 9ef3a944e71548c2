// Stand-in for Minecraft's screen: a title and widgets, built by init at the window size.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * One widget list both draws and takes clicks here, with no focus, narration or background;
 * Minecraft keeps separate render and input lists.
 */
public abstract class Screen {
    public int width;
    public int height;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Builds the screen's widgets at this size. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
        setInitialFocus();
    }

    protected void init() {
    }

    protected void setInitialFocus() {
    }

    /** The stand-in has no keyboard focus: keys come to the screen itself. */
    protected void setInitialFocus(AbstractWidget widget) {
    }

    protected void repositionElements() {
        children.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    /** The stand-in has no key navigation of its own. */
    public boolean keyPressed(KeyEvent event) {
        // Escape does not close the screen here, unlike in Minecraft.
        return false;
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : children) {
            if (widget.isMouseOver(event.x(), event.y()) && widget.mouseClicked(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        children.forEach(widget -> widget.extractRenderState(graphics, mouseX, mouseY, partialTick));
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean isAllowedInPortal() {
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
