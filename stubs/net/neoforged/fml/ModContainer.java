// Stand-in for NeoForge's mod container: the loaded mod, through which it registers its configs.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /** Configs live in memory here: each value keeps its default until it is set. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
    }
}
