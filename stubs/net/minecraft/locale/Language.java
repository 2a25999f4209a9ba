// Stand-in for Minecraft's Language: the en_us strings of the loaded language files.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only strings given to load; Minecraft swaps its instance when the language changes.
 */
public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> strings = new HashMap<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public void load(Reader json) {
        strings.putAll(new Gson().<Map<String, String>>fromJson(json, new TypeToken<Map<String, String>>() { }.getType()));
    }

    public boolean has(String key) {
        return strings.containsKey(key);
    }

    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
