/*
 * An AI goal that walks a mob toward the player stored as its follow owner. It starts when that
 * player is farther than startDistance and keeps running until the mob is within stopDistance or
 * the owner changes. The gap between the two distances (4.5 and 2.5 from CommonEvents) keeps the
 * goal from toggling every tick. It claims the MOVE and LOOK flags.
 */
package de.allaza.dragonpath.common;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public final class FollowPlayerGoal extends Goal {
    private final PathfinderMob follower;
    private final double speed;
    private final double startDistanceSq;
    private final double stopDistanceSq;
    private Player player;
    private int pathTimer;

    public FollowPlayerGoal(PathfinderMob follower, double speed, float startDistance, float stopDistance) {
        this.follower = follower;
        this.speed = speed;
        // Both distances are squared once here so they can be compared with distanceToSqr.
        this.startDistanceSq = startDistance * startDistance;
        this.stopDistanceSq = stopDistance * stopDistance;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        Player candidate = FollowManager.findFollowingPlayer(this.follower);
        if (candidate == null || this.follower.distanceToSqr(candidate) <= this.startDistanceSq) return false;
        this.player = candidate;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // An identity comparison against a fresh lookup means that clearing or reassigning
        // ownership ends the goal at the next continuation check.
        return this.player != null
            && this.player == FollowManager.findFollowingPlayer(this.follower)
            && this.follower.distanceToSqr(this.player) > this.stopDistanceSq;
    }

    @Override
    public void start() {
        // Resetting the timer to 0 makes the first tick request a path at once.
        this.pathTimer = 0;
    }

    @Override
    public void stop() {
        this.player = null;
        this.follower.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (this.player == null) return;
        this.follower.getLookControl().setLookAt(this.player, 10.0F, 30.0F);
        // The mob re-paths every 10 ticks instead of every tick, while it turns to look at the
        // player on every tick.
        if (--this.pathTimer <= 0) {
            this.pathTimer = 10;
            this.follower.getNavigation().moveTo(this.player, this.speed);
        }
    }
}
