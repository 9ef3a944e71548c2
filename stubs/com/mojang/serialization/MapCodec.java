// Stand-in for DataFixerUpper's MapCodec: converts values to and from fields of a gson JsonObject.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * This stub reads and writes a gson JsonObject directly, unlike DataFixerUpper's MapCodec,
     * which uses DynamicOps, MapLike and DataResult.
     */
    void encode(A value, JsonObject object);

    A decode(JsonObject object);

    static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, JsonObject object) {
                encoder.accept(value, object);
            }

            @Override
            public A decode(JsonObject object) {
                return decoder.apply(object);
            }
        };
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((value, object) -> encode(from.apply(value), object), object -> to.apply(decode(object)));
    }

    default Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
