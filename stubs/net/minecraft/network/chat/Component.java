// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown, with translations looked up and their arguments filled in. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
