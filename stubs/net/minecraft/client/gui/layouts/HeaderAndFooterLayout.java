// Stand-in for Minecraft's screen layout: a header, contents and a footer, each centred in its band.
package net.minecraft.client.gui.layouts;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/**
 * Each band holds one element here, and a later add replaces the earlier one; Minecraft's bands
 * are frames that keep every element added.
 */
public class HeaderAndFooterLayout {
    private final Screen screen;
    private final int headerHeight;
    private final int footerHeight;
    private LayoutElement header;
    private LayoutElement contents;
    private LayoutElement footer;

    public HeaderAndFooterLayout(Screen screen, int headerHeight, int footerHeight) {
        this.screen = screen;
        this.headerHeight = headerHeight;
        this.footerHeight = footerHeight;
    }

    public <T extends LayoutElement> T addToHeader(T element) {
        this.header = element;
        return element;
    }

    public <T extends LayoutElement> T addToContents(T element) {
        this.contents = element;
        return element;
    }

    public <T extends LayoutElement> T addToFooter(T element) {
        this.footer = element;
        return element;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getContentHeight() {
        return screen.height - headerHeight - footerHeight;
    }

    public void arrangeElements() {
        place(header, 0, headerHeight);
        place(contents, headerHeight, getContentHeight());
        place(footer, screen.height - footerHeight, footerHeight);
    }

    private void place(LayoutElement element, int top, int bandHeight) {
        if (element != null) {
            element.setPosition((screen.width - element.getWidth()) / 2, top + (bandHeight - element.getHeight()) / 2);
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        Stream.of(header, contents, footer).filter(Objects::nonNull).forEach(element -> element.visitWidgets(visitor));
    }
}
