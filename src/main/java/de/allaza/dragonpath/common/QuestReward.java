/*
 * Reward factories. Each reward is a lambda that builds a new ItemStack from the registry lookups
 * it is given, so one Quest definition can pay out to many players. item gives plain stacks,
 * enchanted adds two enchantments and potion fills a potion bottle.
 */
package de.allaza.dragonpath.common;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public interface QuestReward {
    ItemStack create(HolderLookup.Provider registries);

    static QuestReward item(ItemLike item, int count) { return registries -> new ItemStack(item, count); }

    static QuestReward enchanted(Item item, ResourceKey<Enchantment> first, int firstLevel,
                                 ResourceKey<Enchantment> second, int secondLevel) {
        return registries -> {
            ItemStack stack = new ItemStack(item);
            // lookupOrThrow and getOrThrow throw when the registry or enchantment key is absent,
            // so an unknown key fails when the reward is created at claim time, not when the quest
            // is defined.
            HolderLookup.RegistryLookup<Enchantment> lookup = registries.lookupOrThrow(Registries.ENCHANTMENT);
            stack.enchant(lookup.getOrThrow(first), firstLevel);
            stack.enchant(lookup.getOrThrow(second), secondLevel);
            return stack;
        };
    }

    static QuestReward potion(Holder<Potion> potion, int count) {
        return registries -> {
            ItemStack stack = PotionContents.createItemStack(Items.POTION, potion);
            // The count is set after the potion stack is built, and this code does not check it
            // against the stack size limit.
            stack.setCount(count);
            return stack;
        };
    }
}
