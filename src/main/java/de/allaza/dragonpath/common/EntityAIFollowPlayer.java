/*
 * Makes a creature walk after the player FollowManager assigns to it. The task starts once that
 * player is beyond the start distance, and keeps running until the player is within the stop
 * distance or the assignment changes. While it runs, the creature faces the player and gets a new
 * path every ten updates.
 */
package de.allaza.dragonpath.common;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAIFollowPlayer extends EntityAIBase {

    private final EntityCreature follower;
    private final double speed;
    private final float startDistanceSq;
    private final float stopDistanceSq;
    private EntityPlayer player;
    private int pathTimer;

    public EntityAIFollowPlayer(EntityCreature follower, double speed, float startDistance, float stopDistance) {
        this.follower = follower;
        this.speed = speed;
        // Both distances are stored squared so they can be compared directly with func_70068_e; a
        // start distance of 6 is kept as 36.
        this.startDistanceSq = startDistance * startDistance;
        this.stopDistanceSq = stopDistance * stopDistance;
        func_75248_a(3);
    }

    @Override
    public boolean func_75250_a() {
        EntityPlayer candidate = FollowManager.findFollowingPlayer(follower);
        // With no assigned player, or one already inside the start distance, the task stays idle;
        // only a passing candidate is stored in player.
        if (candidate == null || follower.func_70068_e(candidate) <= startDistanceSq) {
            return false;
        }
        player = candidate;
        return true;
    }

    @Override
    public boolean func_75253_b() {
        // Reference equality means a switch to a different player ends the task, even if the new
        // player is far away.
        return player != null
                && player == FollowManager.findFollowingPlayer(follower)
                && follower.func_70068_e(player) > stopDistanceSq;
    }

    @Override
    public void func_75249_e() {
        // Zero makes the first update's decrement reach -1, so a path is issued at once and then
        // again after every 10 further updates.
        pathTimer = 0;
    }

    @Override
    public void func_75251_c() {
        player = null;
        follower.func_70661_as().func_75499_g();
    }

    @Override
    public void func_75246_d() {
        if (player == null) {
            return;
        }

        follower.func_70671_ap().func_75651_a(player, 10.0F, 30.0F);
        if (--pathTimer <= 0) {
            pathTimer = 10;
            follower.func_70661_as().func_75497_a(player, speed);
        }
    }
}
