/*
 * Exercises follow mode on the server and its client mirror: follow_action packets are sent the
 * way the client sends them, action 1 toggling and action 0 querying, and the tests check the chat
 * reply, the follow_state packet, ClientFollowState, FollowManager and the FOLLOW_PLAYER
 * attachment, which holds the owner's UUID as a string. Further tests cover the range and type
 * limits, the walking distances of the follow goal, owners that are malformed or in another level,
 * and which right-clicks on an entity are consumed.
 */
package de.allaza.dragonpath.common;

import static de.allaza.dragonpath.SurvivalStepsModTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.allaza.dragonpath.SurvivalStepsMod;
import de.allaza.dragonpath.SurvivalStepsModTest;
import de.allaza.dragonpath.client.ClientFollowState;
import de.allaza.dragonpath.network.FollowActionPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The follow mode: toggling and querying, the follow goal, and what a right-click on an animal does. */
class FollowTest {
    private final Main game = Main.start();
    private ServerPlayer player;

    @BeforeEach
    void join() {
        game.run("join leader");
        player = game.player();
        // x = 1000 and z = entity id × 100 give each player its own spot, apart from
        // ClientScreensTest's at x = -1000.
        game.run("move 1000 64 " + player.getId() * 100);
    }

    private PathfinderMob spawn(String type, double distance) {
        return (PathfinderMob) SurvivalStepsModTest.spawn(game, type, distance);
    }

    private List<String> send(int action, Entity entity) {
        // The payload is encoded onto the client connection's outgoing queue; "tick 0" then
        // returns the lines printed while it is handled.
        ClientPlayNetworking.send(new FollowActionPayload((byte) action, entity.getId()));
        return game.run("tick 0");
    }

    @Test
    void toggleAndQueryAnswerWithTheStateForVillagersAndAnimalsInRange() {
        PathfinderMob villager = spawn("villager", 10);
        // A villager 10 blocks away is in range; toggling twice turns following on and then off,
        // each time with a chat line and a follow_state packet.
        List<String> on = send(1, villager);
        assertEquals(1, count(on, "[chat leader] Villager folgt dir jetzt."));
        assertEquals(1, count(on, "follow_state"));
        assertTrue(ClientFollowState.isFollowing(villager.getId()));
        assertTrue(FollowManager.isFollowing(villager, player));
        assertEquals(1, count(send(1, villager), "Villager folgt dir nicht mehr."));
        assertFalse(ClientFollowState.isFollowing(villager.getId()));

        // A query reports what the server holds, without changing it.
        villager.setAttached(SurvivalStepsMod.FOLLOW_PLAYER, player.getUUID().toString());
        // A query sends no chat line but still updates ClientFollowState from the attachment set
        // by hand.
        assertEquals(0, count(send(0, villager), "[chat"));
        assertTrue(ClientFollowState.isFollowing(villager.getId()));

        // 10 passes for the villager and 10.1 fails for the cow; the blaze fails even at 2 blocks,
        // with the same message, and neither target gets the attachment.
        for (PathfinderMob target : List.of(spawn("cow", 10.1), spawn("blaze", 2))) {
            assertEquals(1, count(send(1, target), "Das Ziel ist nicht mehr nah genug"));
            assertFalse(ClientFollowState.isFollowing(target.getId()));
            assertNull(target.getAttachedOrElse(SurvivalStepsMod.FOLLOW_PLAYER, null));
        }
        PathfinderMob dead = spawn("pig", 3);
        dead.discard();
        // Once discarded, the pig can no longer be found by its id as a target.
        assertNull(FollowManager.getManageableTarget(player, dead.getId()));
    }

    @Test
    void followGoalWalksToTheOwnerBeyondStartDistanceAndStopsWithinStopDistance() {
        PathfinderMob cow = spawn("cow", 4);
        assertEquals(1, cow.getGoalSelector().getAvailableGoals().size());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(cow, player.level());
        // Firing ENTITY_LOAD a second time still leaves one goal, so goals are not doubled; a
        // blaze has none at all.
        assertEquals(1, cow.getGoalSelector().getAvailableGoals().size());
        assertTrue(spawn("blaze", 3).getGoalSelector().getAvailableGoals().isEmpty());

        send(1, cow);
        game.run("tick 20");
        // 20 ticks after following starts, a cow 4 blocks away has not moved: 4 blocks is not far
        // enough to start walking.
        assertEquals(4.0, Math.sqrt(cow.distanceToSqr(player)), 1e-9);
        game.run("move " + (player.getX() - 10) + " 64 " + player.getZ());
        game.run("tick 80");
        double distance = Math.sqrt(cow.distanceToSqr(player));
        // After the player steps 10 blocks away the cow walks and stops between 2.0 and 2.5
        // blocks, which brackets the stop distance.
        assertTrue(distance <= 2.5 && distance > 2.0, "stopped at " + distance);

        // Released mid-walk, the cow stops where it is.
        game.run("move " + (player.getX() - 6) + " 64 " + player.getZ());
        game.run("tick 5");
        double before = cow.getX();
        send(1, cow);
        game.run("tick 20");
        // x is taken mid-walk, and 20 ticks after the toggle off it is unchanged to within 1e-9.
        assertEquals(before, cow.getX(), 1e-9);
    }

    @Test
    void followersWithAMalformedOwnerLoseItAndWaitForAnOwnerInTheirLevel() {
        PathfinderMob cow = spawn("cow", 8);
        cow.setAttached(SurvivalStepsMod.FOLLOW_PLAYER, "not-a-uuid");
        assertNull(FollowManager.findFollowingPlayer(cow));
        // findFollowingPlayer clears an attachment that is no UUID and returns null.
        assertNull(cow.getAttachedOrElse(SurvivalStepsMod.FOLLOW_PLAYER, null));

        send(1, cow);
        assertSame(player, FollowManager.findFollowingPlayer(cow));
        game.run("dim the_nether");
        // Once the player is in the Nether the owner is not found, since it is no longer in the
        // cow's level.
        assertNull(FollowManager.findFollowingPlayer(cow));
        game.run("tick 20");
        // Still exactly 8 blocks after 20 ticks: without an owner in its level the cow does not
        // move.
        assertEquals(8.0, Math.sqrt(cow.distanceToSqr(player)), 1e-9);
    }

    @Test
    void mainHandRightClickOnAnAnimalIsConsumedOnTheServerUnlessSneaking() {
        PathfinderMob sheep = spawn("sheep", 2);
        String id = String.valueOf(sheep.getId());
        // A main-hand right-click on a sheep is SUCCESS on both sides and opens the follow screen,
        // which is why close follows.
        assertEquals(1, count(game.run("interact " + id), "client SUCCESS, server SUCCESS"));
        game.run("close");
        game.run("sneak on");
        assertEquals(1, count(game.run("interact " + id), "client PASS, server PASS"));
        game.run("sneak off");
        // Invoked directly with the off hand and a null hit result, the callback passes.
        assertEquals(InteractionResult.PASS, UseEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.OFF_HAND, sheep, null));
        // A villager gets PASS, leaving the right-click to its trade screen.
        assertEquals(1, count(game.run("interact " + spawn("villager", 2).getId()), "client PASS, server PASS"));
    }
}
