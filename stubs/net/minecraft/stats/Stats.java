// Stand-in for Minecraft's statistics.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Nothing here is registered, unlike Minecraft, which registers each stat type and custom stat.
 */
public final class Stats {
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>("crafted");
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>("killed");
    public static final StatType<Identifier> CUSTOM = new StatType<>("custom");
    public static final Identifier TRADED_WITH_VILLAGER = Identifier.withDefaultNamespace("traded_with_villager");
    public static final Identifier FISH_CAUGHT = Identifier.withDefaultNamespace("fish_caught");
    public static final Identifier ANIMALS_BRED = Identifier.withDefaultNamespace("animals_bred");

    private Stats() {
    }
}
