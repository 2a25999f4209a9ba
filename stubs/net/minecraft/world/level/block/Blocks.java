// Stand-in for Minecraft's blocks: the ones the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block BOOKSHELF = register("bookshelf");
    public static final Block BRICKS = register("bricks");
    public static final Block CHEST = register("chest");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block CRAFTING_TABLE = register("crafting_table");
    public static final Block DIRT = register("dirt");
    public static final Block ENCHANTING_TABLE = register("enchanting_table");
    public static final Block END_PORTAL_FRAME = register("end_portal_frame");
    public static final Block FURNACE = register("furnace");
    public static final Block GLASS = register("glass");
    public static final Block HOPPER = register("hopper");
    public static final Block LADDER = register("ladder");
    public static final Block NETHERRACK = register("netherrack");
    public static final Block NETHER_PORTAL = register("nether_portal");
    public static final Block OBSIDIAN = register("obsidian");
    public static final Block PISTON = register("piston");
    public static final Block SOUL_SAND = register("soul_sand");
    public static final Block TORCH = register("torch");

    private Blocks() {
    }

    /**
     * Each block here is a bare Block without properties, whereas Minecraft builds each one from
     * its own properties, often as a subclass.
     */
    private static Block register(String name) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.withDefaultNamespace(name)), new Block());
    }
}
