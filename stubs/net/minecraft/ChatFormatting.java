// Stand-in for Minecraft's chat formatting codes; the stand-in draws no colours from them.
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_GRAY, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
