// Stand-in for Minecraft's LookControl. Nothing is drawn, so where a mob looks is not kept.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public final class LookControl {
    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
    }
}
