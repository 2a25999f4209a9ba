// Stand-in for Minecraft's PathNavigation: walks straight to where the target stood when moveTo was called,
// each tick the mob's speed times the speed modifier.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

public final class PathNavigation {
    private final PathfinderMob mob;
    private double[] target;
    private double speedModifier;

    public PathNavigation(PathfinderMob mob) {
        this.mob = mob;
    }

    public boolean moveTo(Entity entity, double speedModifier) {
        this.target = new double[] {entity.getX(), entity.getY(), entity.getZ()};
        this.speedModifier = speedModifier;
        // Always true here; the game answers false when it finds no path to the entity.
        return true;
    }

    public void stop() {
        target = null;
    }

    public void tick() {
        if (target == null) return;
        double dx = target[0] - mob.getX();
        double dy = target[1] - mob.getY();
        double dz = target[2] - mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = mob.getSpeed() * speedModifier;
        if (distance <= step) {
            mob.setPos(target[0], target[1], target[2]);
            target = null;
        } else {
            mob.setPos(mob.getX() + dx / distance * step, mob.getY() + dy / distance * step, mob.getZ() + dz / distance * step);
        }
    }
}
