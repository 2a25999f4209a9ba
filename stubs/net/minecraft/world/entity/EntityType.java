// Stand-in for Minecraft's EntityType: a display name, how to create one, and its walking speed in blocks a tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(String name, Factory<T> factory, double movementSpeed) {
    /** Null for a type the game does not spawn from a command. */
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public interface Factory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
