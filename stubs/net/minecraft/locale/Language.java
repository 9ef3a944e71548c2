// Stand-in for Minecraft's English language table: the host's own texts and each loaded mod's en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>(Map.of(
            "gui.cancel", "Cancel",
            "narrator.select", "Selected: %s"));

    public static void load(InputStream json) {
        JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject()
                .entrySet().forEach(entry -> TEXTS.put(entry.getKey(), entry.getValue().getAsString()));
    }

    /** The text for a key, or the key itself when no text has it. */
    public static String get(String key) {
        return TEXTS.getOrDefault(key, key);
    }
}
