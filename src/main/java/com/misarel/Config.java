/*
 * Builds a NeoForge config spec with one boolean setting, default false, that decides whether
 * entering an unnamed portal also opens the network menu.
 */
package com.misarel;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Per-world config controlling whether unnamed portals open the portal network menu.
 */
public final class Config {
    private Config() {
    }

    /**
     * Static fields initialize in textual order, so this builder and every defined value must come
     * before SPEC, which is built last.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue UNNAMED_PORTALS_OPEN_MENU = BUILDER
            .comment(
                    "If true, entering an unnamed Nether Portal also opens the portal network menu.",
                    "If false (default), unnamed portals behave exactly like vanilla Nether Portals.")
            .define("unnamedPortalsOpenMenu", false);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
