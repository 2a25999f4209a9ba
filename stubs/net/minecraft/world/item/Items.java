// Stand-in for Minecraft's items: the ones the mod names, block items for its blocks, and the members of its tags.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    public static final Item AIR = item("air", 64);
    public static final Item APPLE = item("apple");
    public static final Item ARROW = item("arrow");
    public static final Item BEEF = item("beef");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item BOOK = item("book");
    public static final Item BOW = item("bow", 1);
    public static final Item BREAD = item("bread");
    public static final Item BREWING_STAND = item("brewing_stand");
    public static final Item BUCKET = item("bucket", 16);
    public static final Item CAKE = item("cake", 1);
    public static final Item CARROT = item("carrot");
    public static final Item COAL = item("coal");
    public static final Item COMPASS = item("compass");
    public static final Item COOKED_BEEF = item("cooked_beef");
    public static final Item COOKED_COD = item("cooked_cod");
    public static final Item COOKED_PORKCHOP = item("cooked_porkchop");
    public static final Item DIAMOND = item("diamond");
    public static final Item DIAMOND_BOOTS = item("diamond_boots", 1);
    public static final Item DIAMOND_CHESTPLATE = item("diamond_chestplate", 1);
    public static final Item DIAMOND_HELMET = item("diamond_helmet", 1);
    public static final Item DIAMOND_LEGGINGS = item("diamond_leggings", 1);
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe", 1);
    public static final Item DIAMOND_SWORD = item("diamond_sword", 1);
    public static final Item DRAGON_BREATH = item("dragon_breath");
    public static final Item ELYTRA = item("elytra", 1);
    public static final Item EMERALD = item("emerald");
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);
    public static final Item ENDER_EYE = item("ender_eye");
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle");
    public static final Item FILLED_MAP = item("filled_map");
    public static final Item FISHING_ROD = item("fishing_rod", 1);
    public static final Item FLINT = item("flint");
    public static final Item FLINT_AND_STEEL = item("flint_and_steel", 1);
    public static final Item GHAST_TEAR = item("ghast_tear");
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item GOLDEN_APPLE = item("golden_apple");
    public static final Item GOLDEN_CARROT = item("golden_carrot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item IRON_AXE = item("iron_axe", 1);
    public static final Item IRON_BOOTS = item("iron_boots", 1);
    public static final Item IRON_CHESTPLATE = item("iron_chestplate", 1);
    public static final Item IRON_HELMET = item("iron_helmet", 1);
    public static final Item IRON_HOE = item("iron_hoe", 1);
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_LEGGINGS = item("iron_leggings", 1);
    public static final Item IRON_PICKAXE = item("iron_pickaxe", 1);
    public static final Item IRON_SHOVEL = item("iron_shovel", 1);
    public static final Item IRON_SWORD = item("iron_sword", 1);
    public static final Item ITEM_FRAME = item("item_frame");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item LAVA_BUCKET = item("lava_bucket", 1);
    public static final Item LEATHER = item("leather");
    public static final Item MAGMA_CREAM = item("magma_cream");
    public static final Item MAP = item("map");
    public static final Item MELON_SEEDS = item("melon_seeds");
    public static final Item NETHER_WART = item("nether_wart");
    public static final Item OAK_DOOR = item("oak_door");
    public static final Item OAK_LOG = item("oak_log");
    public static final Item PAPER = item("paper");
    public static final Item POTATO = item("potato");
    public static final Item POTION = item("potion", 1);
    public static final Item PUMPKIN_SEEDS = item("pumpkin_seeds");
    public static final Item QUARTZ = item("quartz");
    public static final Item REDSTONE = item("redstone");
    public static final Item RED_BED = item("red_bed", 1);
    public static final Item REPEATER = item("repeater");
    public static final Item SHIELD = item("shield", 1);
    public static final Item STICK = item("stick");
    public static final Item STONE_PICKAXE = item("stone_pickaxe", 1);
    public static final Item STONE_SWORD = item("stone_sword", 1);
    public static final Item STRING = item("string");
    public static final Item SUGAR_CANE = item("sugar_cane");
    public static final Item WATER_BUCKET = item("water_bucket", 1);
    public static final Item WHEAT = item("wheat");
    public static final Item WHEAT_SEEDS = item("wheat_seeds");
    public static final Item WOODEN_AXE = item("wooden_axe", 1);
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", 1);
    public static final Item BOOKSHELF = block(Blocks.BOOKSHELF);
    public static final Item BRICKS = block(Blocks.BRICKS);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item ENCHANTING_TABLE = block(Blocks.ENCHANTING_TABLE);
    public static final Item END_PORTAL_FRAME = block(Blocks.END_PORTAL_FRAME);
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item HOPPER = block(Blocks.HOPPER);
    public static final Item LADDER = block(Blocks.LADDER);
    public static final Item NETHERRACK = block(Blocks.NETHERRACK);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item PISTON = block(Blocks.PISTON);
    public static final Item SOUL_SAND = block(Blocks.SOUL_SAND);
    public static final Item TORCH = block(Blocks.TORCH);

    static {
        // Each tag holds only the one item added here, while Minecraft's logs, beds and wooden
        // doors tags have many members, so a tag check matches just these items.
        BuiltInRegistries.ITEM.addToTag(ItemTags.LOGS, OAK_LOG);
        BuiltInRegistries.ITEM.addToTag(ItemTags.BEDS, RED_BED);
        BuiltInRegistries.ITEM.addToTag(ItemTags.WOODEN_DOORS, OAK_DOOR);
    }

    private Items() {
    }

    /** The item that places block, or AIR when it has none. */
    public static Item forBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, AIR);
    }

    private static Item item(String name) {
        return item(name, 64);
    }

    private static Item item(String name, int maxStackSize) {
        ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().stacksTo(maxStackSize).setId(key)));
    }

    private static Item block(Block block) {
        Item item = item(BuiltInRegistries.BLOCK.getKey(block).getPath());
        BY_BLOCK.put(block, item);
        return item;
    }
}
