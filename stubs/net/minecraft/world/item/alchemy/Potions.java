// Stand-in for Minecraft's potions: the ones the mod names, with their effects.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Only six potions are registered in this stub, whereas Minecraft registers many more.
 */
public final class Potions {
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance", new Potion(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600, 0)));
    public static final Holder<Potion> LONG_FIRE_RESISTANCE = register("long_fire_resistance", new Potion(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 9600, 0)));
    public static final Holder<Potion> STRENGTH = register("strength", new Potion(new MobEffectInstance(MobEffects.STRENGTH, 3600, 0)));
    public static final Holder<Potion> LONG_STRENGTH = register("long_strength", new Potion(new MobEffectInstance(MobEffects.STRENGTH, 9600, 0)));
    public static final Holder<Potion> STRONG_HEALING = register("strong_healing", new Potion(new MobEffectInstance(MobEffects.INSTANT_HEALTH, 1, 1)));
    public static final Holder<Potion> LONG_REGENERATION = register("long_regeneration", new Potion(new MobEffectInstance(MobEffects.REGENERATION, 1800, 0)));

    private Potions() {
    }

    private static Holder<Potion> register(String name, Potion potion) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceKey.create(BuiltInRegistries.POTION.key(), Identifier.withDefaultNamespace(name)), potion);
    }
}
