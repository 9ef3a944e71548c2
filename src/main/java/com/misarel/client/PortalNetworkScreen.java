/*
 * Client screen that lists the portals from an OpenNetworkScreenPayload, with a header naming the
 * origin portal and a footer of teleport, normal travel, forget and cancel buttons. The payload's
 * origin id marks one entry as the current location: teleport is refused for it, and forget is
 * allowed only for entries flagged destroyed. Selection changes in the inner PortalList call back
 * into updateButtons, so the button states follow the selected row. Teleport and normal travel
 * send a payload and close the screen. Forget sends a payload, drops the entry from the local copy
 * and rebuilds the list in place.
 */
package com.misarel.client;

import com.misarel.packet.ForgetPortalPayload;
import com.misarel.packet.NormalTravelPayload;
import com.misarel.packet.OpenNetworkScreenPayload;
import com.misarel.packet.TeleportPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jspecify.annotations.Nullable;

/**
 * Network menu: a list of the portals sent by the server, with teleport, normal travel and forget actions.
 * The origin portal is marked and cannot be teleported to.
 */
public class PortalNetworkScreen extends Screen {
    private static final int BUTTON_WIDTH = 74;
    private static final int ROW_HEIGHT = 24;

    /**
     * The header is 34 pixels tall and the footer 33; the list fills the content area between
     * them.
     */
    private final HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this, 34, 33);
    /**
     * When empty, isOrigin is false for every entry. Every entry can then be teleported to, and
     * the header shows the unnamed-origin label.
     */
    private final Optional<UUID> origin;
    private final List<OpenNetworkScreenPayload.Entry> portals;

    private PortalList list;
    private Button teleportButton;
    private Button forgetButton;

    public PortalNetworkScreen(OpenNetworkScreenPayload payload) {
        super(Component.translatable("gui.portal_linker.network.title"));
        this.origin = payload.origin();
        // Copied into an ArrayList so forget can remove entries locally.
        this.portals = new ArrayList<>(payload.portals());
    }

    @Override
    protected void init() {
        LinearLayout header = this.layout.addToHeader(LinearLayout.vertical().spacing(3));
        header.defaultCellSetting().alignHorizontallyCenter();
        header.addChild(new StringWidget(this.title, this.font));
        header.addChild(new StringWidget(originLabel(), this.font));

        // PortalList's constructor reads the layout heights and calls refresh, which reads
        // portals. portals is already filled by the constructor at this point.
        this.list = this.layout.addToContents(new PortalList());

        LinearLayout footer = this.layout.addToFooter(LinearLayout.horizontal().spacing(6));
        this.teleportButton = footer.addChild(Button.builder(Component.translatable("gui.portal_linker.network.teleport"),
                button -> teleport()).width(BUTTON_WIDTH).build());
        footer.addChild(Button.builder(Component.translatable("gui.portal_linker.network.normal_travel"),
                button -> normalTravel()).width(BUTTON_WIDTH).build());
        this.forgetButton = footer.addChild(Button.builder(Component.translatable("gui.portal_linker.network.forget"),
                button -> forget()).width(BUTTON_WIDTH).build());
        footer.addChild(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
                .width(BUTTON_WIDTH).build());

        // Registers every layout child, including the list, as a renderable widget.
        this.layout.visitWidgets(this::addRenderableWidget);
        // updateButtons needs the list and the buttons, so it runs only after the footer is built.
        repositionElements();
        updateButtons();
    }

    @Override
    protected void repositionElements() {
        this.layout.arrangeElements();
        // The list takes its height and top from the layout, so it is resized only after the
        // layout is arranged.
        this.list.updateSize(this.width, this.layout);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // allMatch is also true for an empty list. The empty message therefore shows both when
        // there are no portals and when the only portal is the origin itself.
        if (this.portals.stream().allMatch(this::isOrigin)) {
            // Vertical middle of the content area, moved up 4 pixels, about half a text line.
            int middle = this.layout.getHeaderHeight() + this.layout.getContentHeight() / 2;
            graphics.centeredText(this.font, Component.translatable("gui.portal_linker.network.empty"),
                    this.width / 2, middle - 4, 0xFFA0A0A0);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean isAllowedInPortal() {
        return true;
    }

    private Component originLabel() {
        // Takes the first entry whose id matches origin. If origin is absent or matches no entry,
        // the unnamed label is used instead.
        Optional<OpenNetworkScreenPayload.Entry> here = this.portals.stream().filter(this::isOrigin).findFirst();
        return here.isPresent()
                ? Component.translatable("gui.portal_linker.network.origin", here.get().name()).withStyle(ChatFormatting.GRAY)
                : Component.translatable("gui.portal_linker.network.origin_unnamed").withStyle(ChatFormatting.GRAY);
    }

    private boolean isOrigin(OpenNetworkScreenPayload.Entry portal) {
        return this.origin.isPresent() && this.origin.get().equals(portal.id());
    }

    private void updateButtons() {
        // Guards calls that arrive through PortalList.setSelected before init has created the
        // buttons.
        if (this.teleportButton == null) {
            return;
        }
        PortalList.Entry selected = this.list.getSelected();
        // Teleport needs a selected row that is not the origin; forget needs a selected row marked
        // destroyed.
        this.teleportButton.active = selected != null && !isOrigin(selected.portal);
        this.forgetButton.active = selected != null && selected.portal.destroyed();
    }

    private void teleport() {
        PortalList.Entry selected = this.list.getSelected();
        // Repeats the checks from updateButtons, because a double-click also calls this and skips
        // the button's active state.
        if (selected == null || isOrigin(selected.portal)) {
            return;
        }
        ClientPacketDistributor.sendToServer(new TeleportPayload(selected.portal.id()));
        onClose();
    }

    private void normalTravel() {
        // Sends the shared payload whatever row is selected.
        ClientPacketDistributor.sendToServer(NormalTravelPayload.INSTANCE);
        onClose();
    }

    private void forget() {
        PortalList.Entry selected = this.list.getSelected();
        if (selected == null || !selected.portal.destroyed()) {
            return;
        }
        ClientPacketDistributor.sendToServer(new ForgetPortalPayload(selected.portal.id()));
        // Removed locally so the row disappears at once. Unlike teleport and normal travel, forget
        // keeps the screen open.
        this.portals.remove(selected.portal);
        // Rebuilds the rows from portals, then recomputes the buttons from whatever selection
        // remains.
        this.list.refresh();
        updateButtons();
    }

    /**
     * Also used by PortalNamingScreen for its coordinate line.
     */
    static Component coordinates(BlockPos pos) {
        return Component.translatable("gui.portal_linker.coordinates", pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * The three vanilla dimensions get translated, coloured names. Any other dimension shows only
     * the path of its identifier, so a key mymod:mining shows "mining" in aqua.
     */
    static Component dimensionName(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.OVERWORLD)) {
            return Component.translatable("gui.portal_linker.dimension.overworld").withStyle(ChatFormatting.GREEN);
        }
        if (dimension.equals(Level.NETHER)) {
            return Component.translatable("gui.portal_linker.dimension.nether").withStyle(ChatFormatting.RED);
        }
        if (dimension.equals(Level.END)) {
            return Component.translatable("gui.portal_linker.dimension.end").withStyle(ChatFormatting.LIGHT_PURPLE);
        }
        return Component.literal(dimension.identifier().getPath()).withStyle(ChatFormatting.AQUA);
    }

    private class PortalList extends ObjectSelectionList<PortalList.Entry> {
        private PortalList() {
            // Sized from the current screen width and layout heights; repositionElements later
            // resizes it through updateSize.
            super(PortalNetworkScreen.this.minecraft, PortalNetworkScreen.this.width,
                    PortalNetworkScreen.this.layout.getContentHeight(),
                    PortalNetworkScreen.this.layout.getHeaderHeight(), ROW_HEIGHT);
            refresh();
        }

        private void refresh() {
            replaceEntries(PortalNetworkScreen.this.portals.stream().map(Entry::new).toList());
            refreshScrollAmount();
        }

        @Override
        public void setSelected(@Nullable Entry selected) {
            // Every selection change, including a click on a row, refreshes the footer buttons.
            super.setSelected(selected);
            PortalNetworkScreen.this.updateButtons();
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 300 pixels wide and narrower on small screens: a screen width of
            // 280 gives 240.
            return Math.min(300, PortalNetworkScreen.this.width - 40);
        }

        private class Entry extends ObjectSelectionList.Entry<Entry> {
            private final OpenNetworkScreenPayload.Entry portal;
            private final Component name;
            private final Component dimension;
            private final Component details;

            private Entry(OpenNetworkScreenPayload.Entry portal) {
                this.portal = portal;
                // Destroyed portals have their names drawn in dark gray.
                this.name = Component.literal(portal.name())
                        .withStyle(portal.destroyed() ? ChatFormatting.DARK_GRAY : ChatFormatting.WHITE);
                this.dimension = PortalNetworkScreen.dimensionName(portal.dimension());

                MutableComponent details = PortalNetworkScreen.coordinates(portal.pos()).copy()
                        .withStyle(ChatFormatting.GRAY);
                // The origin marker takes precedence, so a destroyed origin shows "you are here"
                // and not the destroyed marker.
                if (isOrigin(portal)) {
                    details.append(Component.translatable("gui.portal_linker.network.you_are_here")
                            .withStyle(ChatFormatting.YELLOW));
                } else if (portal.destroyed()) {
                    details.append(Component.translatable("gui.portal_linker.network.destroyed")
                            .withStyle(ChatFormatting.RED));
                }
                this.details = details;
            }

            @Override
            public Component getNarration() {
                return Component.translatable("narrator.select", this.name);
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
                int x = getContentX() + 4;
                int y = getContentY() + 1;
                graphics.text(PortalNetworkScreen.this.font, this.name, x, y, 0xFFFFFFFF);
                // Right-aligns the dimension 4 pixels inside the row's right edge by subtracting
                // its rendered width.
                int dimensionX = getContentRight() - 4 - PortalNetworkScreen.this.font.width(this.dimension);
                graphics.text(PortalNetworkScreen.this.font, this.dimension, dimensionX, y, 0xFFFFFFFF);
                // The details line sits 11 pixels below the name.
                graphics.text(PortalNetworkScreen.this.font, this.details, x, y + 11, 0xFFA0A0A0);
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
                PortalList.this.setSelected(this);
                // A double-click selects the row and teleports at once. teleport ignores the
                // origin entry, so double-clicking the origin only selects it.
                if (doubleClick) {
                    PortalNetworkScreen.this.teleport();
                    return true;
                }
                return super.mouseClicked(event, doubleClick);
            }
        }
    }
}
