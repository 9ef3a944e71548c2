// Stand-in for Minecraft's selection list: rows of entries, one of them selected; it does not scroll.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * Draws only the entries' own content, with none of the selection highlight or background that
 * Minecraft draws.
 */
public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    /** Space between the top of the list and its first row. */
    private static final int TOP_MARGIN = 4;

    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private @Nullable E selected;

    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return children;
    }

    /** Replaces every row; the selection is cleared. */
    protected void replaceEntries(Collection<E> entries) {
        children.clear();
        children.addAll(entries);
        entries.forEach(entry -> entry.list = this);
        this.selected = null;
    }

    /** Nothing to do: rows start at the top and never scroll. */
    protected void refreshScrollAmount() {
    }

    public void setSelected(@Nullable E selected) {
        this.selected = selected;
    }

    public @Nullable E getSelected() {
        return selected;
    }

    public int getRowWidth() {
        return 220;
    }

    public void updateSize(int width, HeaderAndFooterLayout layout) {
        this.width = width;
        this.height = layout.getContentHeight();
        setPosition(0, layout.getHeaderHeight());
    }

    private int rowTop(E entry) {
        return y + TOP_MARGIN + children.indexOf(entry) * itemHeight;
    }

    private int rowLeft() {
        return x + (width - getRowWidth()) / 2;
    }

    private @Nullable E rowAt(double mouseX, double mouseY) {
        int index = (int) Math.floor((mouseY - y - TOP_MARGIN) / itemHeight);
        boolean inside = mouseX >= rowLeft() && mouseX < rowLeft() + getRowWidth() && mouseY >= y + TOP_MARGIN;
        return inside && index < children.size() ? children.get(index) : null;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = rowAt(mouseX, mouseY);
        children.forEach(entry -> entry.extractContent(graphics, mouseX, mouseY, entry == hovered, partialTick));
    }

    /** Passes the click, single or double, to the row under it. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        E entry = rowAt(event.x(), event.y());
        // A click never selects a row here; in Minecraft, a row that accepts the click becomes
        // focused and so selected.
        return entry != null && entry.mouseClicked(event, doubleClick);
    }

    public abstract static class Entry<E extends Entry<E>> {
        ObjectSelectionList<E> list;

        public abstract Component getNarration();

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered,
                float partialTick);

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            return true;
        }

        @SuppressWarnings("unchecked")
        public int getContentY() {
            return list.rowTop((E) this);
        }

        public int getContentX() {
            return list.rowLeft();
        }

        public int getContentRight() {
            return list.rowLeft() + list.getRowWidth();
        }
    }
}
