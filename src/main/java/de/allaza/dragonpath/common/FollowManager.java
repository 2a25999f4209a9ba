/*
 * Decides which mobs a player may order to follow, and stores the owner as a UUID string in the
 * FOLLOW_PLAYER attachment on the entity. toggle validates the target through getManageableTarget,
 * flips or reassigns that attachment and reports the result in chat. FollowPlayerGoal later reads
 * the attachment back through findFollowingPlayer, where an empty string means no owner.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.SurvivalStepsMod;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class FollowManager {
    /**
     * The limit is stored squared so it compares directly with distanceToSqr, which means a
     * 10-block reach without a square root.
     */
    private static final double MAX_MANAGE_DISTANCE_SQ = 10.0D * 10.0D;

    private FollowManager() {}

    public static boolean isEligible(Entity entity) {
        return entity instanceof Villager || entity instanceof Animal;
    }

    public static Entity getManageableTarget(Player player, int entityId) {
        Entity entity = player.level().getEntity(entityId);
        // If the id matches no entity, getEntity yields null and isEligible(null) is false because
        // instanceof fails on null. The check then stops before isAlive is called.
        if (!isEligible(entity) || !entity.isAlive() || player.distanceToSqr(entity) > MAX_MANAGE_DISTANCE_SQ) {
            return null;
        }
        return entity;
    }

    public static boolean isFollowing(Entity entity, Player player) {
        if (!isEligible(entity) || player == null) return false;
        // The owner is compared as a UUID string, so a mob following another player returns false
        // here. toggle then reassigns that mob to the caller.
        String owner = entity.getAttachedOrElse(SurvivalStepsMod.FOLLOW_PLAYER, "");
        return owner.equals(player.getUUID().toString());
    }

    public static boolean toggle(ServerPlayer player, int entityId) {
        Entity entity = getManageableTarget(player, entityId);
        if (entity == null) {
            player.sendSystemMessage(Component.literal("Das Ziel ist nicht mehr nah genug, um den Folgemodus zu ändern.").withStyle(ChatFormatting.RED));
            return false;
        }
        // If the mob already follows this player, the attachment is cleared and the current path
        // is stopped so the mob does not finish its last walk. Otherwise the owner is overwritten.
        // The method returns true only when the mob now follows the caller.
        if (isFollowing(entity, player)) {
            entity.removeAttached(SurvivalStepsMod.FOLLOW_PLAYER);
            if (entity instanceof PathfinderMob mob) mob.getNavigation().stop();
            player.sendSystemMessage(Component.literal(entity.getName().getString() + " folgt dir nicht mehr.").withStyle(ChatFormatting.GRAY));
            return false;
        }
        entity.setAttached(SurvivalStepsMod.FOLLOW_PLAYER, player.getUUID().toString());
        player.sendSystemMessage(Component.literal(entity.getName().getString() + " folgt dir jetzt.").withStyle(ChatFormatting.GREEN));
        return true;
    }

    public static Player findFollowingPlayer(PathfinderMob mob) {
        String owner = mob.getAttachedOrElse(SurvivalStepsMod.FOLLOW_PLAYER, "");
        if (owner.isEmpty()) return null;
        try {
            // UUID.fromString throws on a malformed string, and the catch removes the attachment
            // so later calls return null at the isEmpty check. A player who is absent from this
            // level, dead or a spectator also yields null, but the attachment is kept so following
            // resumes later.
            Player player = mob.level().getPlayerByUUID(UUID.fromString(owner));
            return player == null || !player.isAlive() || player.isSpectator() ? null : player;
        } catch (IllegalArgumentException ignored) {
            mob.removeAttached(SurvivalStepsMod.FOLLOW_PLAYER);
            return null;
        }
    }
}
