// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec made of four field codecs.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec.codec();
    }

    private void encodeField(O value, JsonObject object) {
        codec.encode(getter.apply(value), object);
    }

    public static final class Instance<O> {
        /**
         * The stub offers only a four-field group, unlike DataFixerUpper, whose group accepts from
         * one to sixteen fields.
         */
        public <A, B, C, D> Group4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new Group4<>(a, b, c, d);
        }
    }

    public record Group4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<A, B, C, D, O> make) {
            return new RecordCodecBuilder<>(MapCodec.of((value, object) -> {
                a.encodeField(value, object);
                b.encodeField(value, object);
                c.encodeField(value, object);
                d.encodeField(value, object);
            }, object -> make.apply(a.codec.decode(object), b.codec.decode(object), c.codec.decode(object),
                    d.codec.decode(object))), Function.identity());
        }
    }

    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }
}
