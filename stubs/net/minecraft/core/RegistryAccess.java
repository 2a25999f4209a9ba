// Stand-in for Minecraft's RegistryAccess: the data-driven registries a level reads, enchantments among them.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * Knows only the registries handed to its constructor, unlike Minecraft's, which carries every
 * registry the level uses.
 */
public final class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    public RegistryAccess(Registry<?>... registries) {
        for (Registry<?> registry : registries) this.registries.put(registry.key(), registry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        Registry<?> registry = registries.get(registryKey);
        if (registry == null) throw new IllegalStateException("Missing registry: " + registryKey);
        return (HolderLookup.RegistryLookup<T>) registry;
    }
}
