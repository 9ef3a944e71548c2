// Stand-in for Minecraft's registry key: an identifier within a registry.
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.Registry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        // Minecraft interns its keys so that equal keys are one object; this stub makes a new
        // record on each call, so equal keys match only by equals.
        return new ResourceKey<>(registryKey.identifier(), id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), id);
    }

    public static <T> Codec<ResourceKey<T>> codec(ResourceKey<? extends Registry<T>> registryKey) {
        return Codec.STRING.xmap(text -> create(registryKey, Identifier.parse(text)),
                key -> key.identifier().toString());
    }

    public static <T> StreamCodec<ByteBuf, ResourceKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registryKey) {
        return ByteBufCodecs.stringUtf8(Short.MAX_VALUE).map(text -> create(registryKey, Identifier.parse(text)),
                key -> key.identifier().toString());
    }
}
