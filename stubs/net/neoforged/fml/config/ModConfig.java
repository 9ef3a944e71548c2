// Stand-in for NeoForge's config kinds; a SYNCED config is kept per world.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type {
        SYNCED
    }
}
