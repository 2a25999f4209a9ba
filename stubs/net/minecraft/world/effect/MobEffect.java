// Stand-in for Minecraft's MobEffect: a registered value known by its holder.
package net.minecraft.world.effect;

public final class MobEffect {
}
