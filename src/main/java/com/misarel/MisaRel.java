/*
 * Mod entry point that registers the config spec with the container and adds the payload
 * registration listener to the mod event bus. The id helper builds identifiers in the mod's
 * namespace.
 */
package com.misarel;

import com.misarel.compat.ConfigTypes;
import com.misarel.packet.ModPayloads;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(MisaRel.MODID)
public final class MisaRel {
    public static final String MODID = "portal_linker";

    public MisaRel(IEventBus modBus, ModContainer container) {
        container.registerConfig(ConfigTypes.PER_WORLD, Config.SPEC);
        modBus.addListener(ModPayloads::register);
    }

    /**
     * For example, id("x") gives portal_linker:x.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
