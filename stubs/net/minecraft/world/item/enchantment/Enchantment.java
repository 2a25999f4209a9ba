// Stand-in for Minecraft's Enchantment: a data-driven value known by its key.
package net.minecraft.world.item.enchantment;

public final class Enchantment {
}
