// Stand-in for Fabric API's KeyMappingHelper: the key mappings that receive presses.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private KeyMappingHelper() {
    }

    /**
     * A mapping registered twice is added twice; Fabric API throws.
     */
    public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
        REGISTERED.add(keyMapping);
        return keyMapping;
    }

    public static List<KeyMapping> registered() {
        return REGISTERED;
    }
}
