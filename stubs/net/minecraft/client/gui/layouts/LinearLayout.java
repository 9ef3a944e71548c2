// Stand-in for Minecraft's linear layout: children in a row or a column, spaced apart.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * Only a vertical layout reads the centring setting here; a row puts every child at its top edge,
 * where Minecraft aligns row cells by their settings.
 */
public class LinearLayout implements LayoutElement {
    private final boolean vertical;
    private final LayoutSettings settings = new LayoutSettings();
    private final List<LayoutElement> children = new ArrayList<>();
    private int spacing;

    private LinearLayout(boolean vertical) {
        this.vertical = vertical;
    }

    public static LinearLayout vertical() {
        return new LinearLayout(true);
    }

    public static LinearLayout horizontal() {
        return new LinearLayout(false);
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public LayoutSettings defaultCellSetting() {
        return settings;
    }

    public <T extends LayoutElement> T addChild(T child) {
        children.add(child);
        return child;
    }

    @Override
    public void setPosition(int x, int y) {
        int at = vertical ? y : x;
        for (LayoutElement child : children) {
            if (vertical) {
                child.setPosition(settings.centered ? x + (getWidth() - child.getWidth()) / 2 : x, at);
                at += child.getHeight() + spacing;
            } else {
                child.setPosition(at, y);
                at += child.getWidth() + spacing;
            }
        }
    }

    @Override
    public int getWidth() {
        return size(true);
    }

    @Override
    public int getHeight() {
        return size(false);
    }

    /** Across the line, the largest child; along it, all children and the spacing between them. */
    private int size(boolean width) {
        int total = 0;
        int largest = 0;
        for (LayoutElement child : children) {
            int size = width ? child.getWidth() : child.getHeight();
            total += size;
            largest = Math.max(largest, size);
        }
        return width == vertical ? largest : total + spacing * Math.max(0, children.size() - 1);
    }

    @Override
    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(child -> child.visitWidgets(visitor));
    }

    public static final class LayoutSettings {
        private boolean centered;

        public LayoutSettings alignHorizontallyCenter() {
            this.centered = true;
            return this;
        }
    }
}
