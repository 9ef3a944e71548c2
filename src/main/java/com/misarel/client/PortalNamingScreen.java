/*
 * Client screen that edits the name of the portal at the clicked position and sends the result to
 * the server as a RenamePortalPayload. Its title, starting text and remove button depend on the
 * current name from the server payload: empty means naming, otherwise renaming. Saving sends the
 * trimmed text and removing sends an empty name, and both then close the screen; cancel closes
 * without sending. The save button stays enabled only while the trimmed text is non-empty and
 * differs from the current name.
 */
package com.misarel.client;

import com.misarel.packet.ModPayloads;
import com.misarel.packet.OpenNamingScreenPayload;
import com.misarel.packet.RenamePortalPayload;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Screen for naming a portal, renaming it, or removing its name.
 */
public class PortalNamingScreen extends Screen {
    private static final int PANEL_WIDTH = 200;
    private static final int PANEL_HEIGHT = 104;

    /**
     * Sent back in the rename payload. The payload's anchor is used only for the displayed
     * coordinates.
     */
    private final BlockPos clickedPos;
    private final String currentName;
    private final Component coordinates;

    private EditBox nameBox;
    private Button saveButton;

    public PortalNamingScreen(OpenNamingScreenPayload payload) {
        super(Component.translatable(payload.currentName().isEmpty()
                ? "gui.portal_linker.naming.title"
                : "gui.portal_linker.naming.title_rename"));
        this.clickedPos = payload.clickedPos();
        this.currentName = payload.currentName();
        this.coordinates = PortalNetworkScreen.coordinates(payload.anchor());
    }

    @Override
    protected void init() {
        // Centres the panel. With a screen width of 400, left is (400 - 200) / 2 = 100. The rows
        // sit at top+30 (name box), top+58 (save and cancel) and top+84 (remove).
        int left = (this.width - PANEL_WIDTH) / 2;
        int top = (this.height - PANEL_HEIGHT) / 2;

        // init can run again, for example on resize, and each run rebuilds nameBox. Reusing the
        // typed text keeps the player's edits instead of resetting to currentName.
        String value = this.nameBox != null ? this.nameBox.getValue() : this.currentName;
        this.nameBox = new EditBox(this.font, left, top + 30, PANEL_WIDTH, 20,
                Component.translatable("gui.portal_linker.naming.name"));
        this.nameBox.setMaxLength(ModPayloads.MAX_NAME_LENGTH);
        this.nameBox.setValue(value);
        this.nameBox.setHint(Component.translatable("gui.portal_linker.naming.hint").withStyle(ChatFormatting.DARK_GRAY));
        // The responder is attached after setValue, so the initial value does not call
        // updateButtons before saveButton exists. After that, every text change updates the save
        // button.
        this.nameBox.setResponder(name -> updateButtons());
        addRenderableWidget(this.nameBox);

        this.saveButton = addRenderableWidget(Button.builder(Component.translatable("gui.portal_linker.naming.save"),
                        button -> save())
                .bounds(left, top + 58, 98, 20)
                .build());
        // Cancel sits 2 pixels right of save: left + 102, and 102 + 98 = 200 fills the panel
        // width.
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
                .bounds(left + 100 + 2, top + 58, 98, 20)
                .build());

        Button remove = addRenderableWidget(Button.builder(Component.translatable("gui.portal_linker.naming.remove"),
                        button -> send(""))
                .bounds(left, top + 84, PANEL_WIDTH, 20)
                .build());
        // Removing needs an existing name, so this button is disabled when currentName is empty.
        remove.active = !this.currentName.isEmpty();

        updateButtons();
    }

    @Override
    protected void setInitialFocus() {
        setInitialFocus(this.nameBox);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // The confirmation key saves only when the save button itself would be enabled. Otherwise
        // the key falls through to the default handling.
        if (event.isConfirmation() && this.saveButton.active) {
            save();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The title is drawn at top and the coordinates at top+14, both above the name box at
        // top+30.
        int top = (this.height - PANEL_HEIGHT) / 2;
        graphics.centeredText(this.font, this.title, this.width / 2, top, 0xFFFFFFFF);
        graphics.centeredText(this.font, this.coordinates, this.width / 2, top + 14, 0xFFA0A0A0);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean isAllowedInPortal() {
        return true;
    }

    private void updateButtons() {
        String name = this.nameBox.getValue().trim();
        // Example: with currentName "Base", the text " Base " trims to "Base" and disables save,
        // "Base2" enables it, and whitespace only trims to empty and disables it.
        this.saveButton.active = !name.isEmpty() && !name.equals(this.currentName);
    }

    private void save() {
        send(this.nameBox.getValue().trim());
    }

    /**
     * An empty name is the removal request sent by the remove button.
     */
    private void send(String name) {
        ClientPacketDistributor.sendToServer(new RenamePortalPayload(this.clickedPos, name));
        onClose();
    }
}
