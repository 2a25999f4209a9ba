// Stand-in for Minecraft's entity types: those the mod names or handles.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", "Player", null, 0.1);
    public static final EntityType<ItemEntity> ITEM = register("item", "Item", null, 0);
    public static final EntityType<Animal> COW = register("cow", "Cow", Animal::new, 0.2);
    public static final EntityType<Animal> PIG = register("pig", "Pig", Animal::new, 0.25);
    public static final EntityType<Animal> SHEEP = register("sheep", "Sheep", Animal::new, 0.23);
    public static final EntityType<Villager> VILLAGER = register("villager", "Villager", Villager::new, 0.5);
    /** A trader too, but no Villager. */
    public static final EntityType<PathfinderMob> WANDERING_TRADER = register("wandering_trader", "Wandering Trader", PathfinderMob::new, 0.5);
    public static final EntityType<PathfinderMob> BLAZE = register("blaze", "Blaze", PathfinderMob::new, 0.23);
    public static final EntityType<PathfinderMob> ENDERMAN = register("enderman", "Enderman", PathfinderMob::new, 0.3);
    /**
     * No factory here, so create answers null, though the game can summon a dragon, which is a Mob
     * but no PathfinderMob.
     */
    public static final EntityType<PathfinderMob> ENDER_DRAGON = register("ender_dragon", "Ender Dragon", null, 0);

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String id, String name, EntityType.Factory<T> factory, double speed) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(), Identifier.withDefaultNamespace(id)), new EntityType<>(name, factory, speed));
    }
}
