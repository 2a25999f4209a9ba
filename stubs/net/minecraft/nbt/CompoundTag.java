// Stand-in for Minecraft's CompoundTag: a tree of named numbers, flags and child tags.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Values are plain Java objects rather than tags, and CODEC is a Codec with an empty body, while
 * Minecraft's encodes and decodes compound tags.
 */
public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
    };

    private final Map<String, Object> values = new LinkedHashMap<>();

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return values.get(key) instanceof Number number ? Optional.of(number.intValue()) : Optional.empty();
    }

    /** Flags are stored as bytes, so any number reads as a flag too. */
    public Optional<Boolean> getBoolean(String key) {
        return values.get(key) instanceof Number number ? Optional.of(number.intValue() != 0) : Optional.empty();
    }

    public void put(String key, CompoundTag tag) {
        values.put(key, tag);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
