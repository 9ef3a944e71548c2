/*
 * Keeps a server-wide list of named portals as saved data, fetched from or created in the server's
 * data storage by get and encoded under a portals field. Lookups scan the list in insertion order
 * and return the first match. Put and remove mark the data dirty so the storage writes it back.
 */
package com.misarel.portal;

import com.mojang.serialization.Codec;
import com.misarel.MisaRel;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Every named portal, saved in the server's data storage. */
public final class PortalNetworkData extends SavedData {
    /**
     * Decoding copies the list into a mutable ArrayList, and encoding hands out an immutable
     * snapshot.
     */
    private static final Codec<PortalNetworkData> CODEC =
            NamedPortal.CODEC.listOf().fieldOf("portals")
                    .xmap(PortalNetworkData::new, data -> List.copyOf(data.portals)).codec();
    private static final SavedDataType<PortalNetworkData> TYPE = new SavedDataType<>(
            MisaRel.id("network"), PortalNetworkData::new, CODEC);

    private final List<NamedPortal> portals;

    private PortalNetworkData(List<NamedPortal> portals) {
        this.portals = new ArrayList<>(portals);
    }

    private PortalNetworkData() {
        this(List.of());
    }

    public static PortalNetworkData get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    public List<NamedPortal> all() {
        return List.copyOf(portals);
    }

    public Optional<NamedPortal> byId(UUID id) {
        return portals.stream().filter(portal -> portal.id().equals(id)).findFirst();
    }

    /** The named portal in this dimension whose anchor lies in this frame, if any. */
    public Optional<NamedPortal> find(ResourceKey<Level> dimension, Set<?> frame) {
        return portals.stream()
                .filter(portal -> portal.dimension().equals(dimension)
                        && frame.contains(portal.anchor()))
                .findFirst();
    }

    public void put(NamedPortal portal) {
        // Dropping any entry with the same id first means put replaces a portal rather than adding
        // a second copy, and the replacement moves to the end of the list.
        portals.removeIf(existing -> existing.id().equals(portal.id()));
        portals.add(portal);
        setDirty();
    }

    public boolean remove(UUID id) {
        // Only an actual removal marks the data dirty, so removing an unknown id writes nothing.
        boolean removed = portals.removeIf(portal -> portal.id().equals(id));
        if (removed) {
            setDirty();
        }
        return removed;
    }
}
