/*
 * Saved record of one named portal: a stable UUID, its display name, its dimension and an anchor
 * block. CODEC serializes these under the keys id, name, dimension and anchor.
 */
package com.misarel.portal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record NamedPortal(UUID id, String name, ResourceKey<Level> dimension, BlockPos anchor) {
    public static final Codec<NamedPortal> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        UUIDUtil.CODEC.fieldOf("id").forGetter(NamedPortal::id),
        Codec.STRING.fieldOf("name").forGetter(NamedPortal::name),
        Level.RESOURCE_KEY_CODEC.fieldOf("dimension").forGetter(NamedPortal::dimension),
        BlockPos.CODEC.fieldOf("anchor").forGetter(NamedPortal::anchor)
    ).apply(instance, NamedPortal::new));

    /**
     * Keeps id, dimension and anchor unchanged, so a rename leaves menu entries and payloads that
     * refer to the UUID valid.
     */
    public NamedPortal withName(String newName) {
        return new NamedPortal(this.id, newName, this.dimension, this.anchor);
    }
}
