// Stand-in for Minecraft's key press, with GLFW key codes.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public static final int ENTER = 257;
    public static final int KEYPAD_ENTER = 335;

    public boolean isConfirmation() {
        return key == ENTER || key == KEYPAD_ENTER;
    }
}
