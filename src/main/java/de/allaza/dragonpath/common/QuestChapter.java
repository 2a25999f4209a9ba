/*
 * Fixed quest chapters with German display titles and icon factories. icon() calls the supplier
 * each time, so every caller gets a new ItemStack it can alter without affecting others.
 */
package de.allaza.dragonpath.common;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public enum QuestChapter {
    START("Erste Schritte", () -> new ItemStack(Items.WOODEN_PICKAXE)),
    MINING("Bergbau & Metalle", () -> new ItemStack(Items.IRON_PICKAXE)),
    FARMING("Farm, Nahrung & Zucht", () -> new ItemStack(Items.WHEAT)),
    VILLAGE("Handel & Verzauberung", () -> new ItemStack(Items.EMERALD)),
    NETHER("Der Nether", () -> new ItemStack(Items.NETHERRACK)),
    ENDPATH("Der Weg ins End", () -> new ItemStack(Items.ENDER_EYE));

    public final String title;
    private final Supplier<ItemStack> icon;

    QuestChapter(String title, Supplier<ItemStack> icon) { this.title = title; this.icon = icon; }
    public ItemStack icon() { return icon.get(); }
}
