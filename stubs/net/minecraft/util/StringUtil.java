// Stand-in for Minecraft's string helpers.
package net.minecraft.util;

public final class StringUtil {
    /** Drops the characters that chat does not allow: the formatting sign and control characters. */
    public static String filterText(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c != '\u00a7' && c >= ' ' && c != 127) {
                allowed.append(c);
            }
        }
        return allowed.toString();
    }
}
