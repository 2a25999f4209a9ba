// Stand-in for DataFixerUpper's Codec: only the constant the mod names; nothing here serializes.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
    };
}
