// Stand-in for Minecraft's ItemStack: an item, a count, its data components and enchantments.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isInTag(tag, getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxStackSize() {
        // Reads the item's default only; Minecraft reads the stack's max-stack-size component,
        // which can differ from the item's default.
        return item.getDefaultMaxStackSize();
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        ItemStack taken = copy();
        taken.count = Math.min(amount, getCount());
        count -= taken.count;
        return taken;
    }

    public ItemStack copy() {
        // An empty stack is copied as it is; Minecraft's copy returns EMPTY for an empty stack.
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        // Overwrites any level already stored; Minecraft keeps the higher of the old and new
        // levels.
        enchantments.put(enchantment, level);
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public Component getHoverName() {
        // Ignores any custom name, which Minecraft's hover name shows ahead of the item's name.
        return item.getName();
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components)
                && first.enchantments.equals(second.enchantments);
    }

    /** "3 minecraft:potion [long_fire_resistance]", with enchantments and potion named in brackets. */
    @Override
    public String toString() {
        StringJoiner extras = new StringJoiner(", ", " [", "]").setEmptyValue("");
        enchantments.forEach((enchantment, level) -> extras.add(name(enchantment) + " " + level));
        PotionContents contents = get(DataComponents.POTION_CONTENTS);
        if (contents != null) extras.add(name(contents.potion()));
        return getCount() + " " + getItem().id() + extras;
    }

    private static String name(Holder<?> holder) {
        return ((Holder.Reference<?>) holder).key().identifier().getPath();
    }
}
