/*
 * Aliases the per-world config type to NeoForge's SYNCED config type.
 */
package com.misarel.compat;

import net.neoforged.fml.config.ModConfig;

public final class ConfigTypes {
    private ConfigTypes() {
    }

    public static final ModConfig.Type PER_WORLD = ModConfig.Type.SYNCED;
}
