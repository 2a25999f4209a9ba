// Stand-in for Minecraft's effects: those of the potions the mod hands out.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class MobEffects {
    public static final Holder<MobEffect> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<MobEffect> STRENGTH = register("strength");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> INSTANT_HEALTH = register("instant_health");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name) {
        // Each effect here has no category, colour or behaviour, unlike Minecraft's MobEffect.
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceKey.create(BuiltInRegistries.MOB_EFFECT.key(), Identifier.withDefaultNamespace(name)), new MobEffect());
    }
}
