// Stand-in for Minecraft's LookControl: remembers what the mob looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public final class LookControl {
    private Entity lookAt;

    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        this.lookAt = entity;
    }

    public Entity lookAt() {
        return lookAt;
    }
}
