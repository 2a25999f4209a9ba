// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    /** Read through the loaded language files; an unknown key reads as itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }
}
