/*
 * Wires the mod's custom packets into Fabric networking and handles the two client requests. Quest
 * requests are answered with a full quest sync, and follow requests with a follow-state reply.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.common.FollowManager;
import de.allaza.dragonpath.common.QuestManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkHandler {
    private NetworkHandler() {
    }

    /**
     * Each payload type is registered with its direction and codec before a receiver for it is
     * attached, so incoming packets can be decoded.
     */
    public static void registerServer() {
        PayloadTypeRegistry.serverboundPlay().register(QuestActionPayload.TYPE, QuestActionPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(QuestSyncPayload.TYPE, QuestSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(FollowActionPayload.TYPE, FollowActionPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(FollowStatePayload.TYPE, FollowStatePayload.STREAM_CODEC);

        // Handlers run on the server thread, not the network thread.
        ServerPlayNetworking.registerGlobalReceiver(QuestActionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> handleQuestAction(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(FollowActionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> handleFollowAction(payload, context.player())));
    }

    private static void handleQuestAction(QuestActionPayload payload, ServerPlayer player) {
        // Action 1 claims the quest and action 2 runs a manual check. Other codes change nothing.
        if (payload.action() == 1) {
            QuestManager.claim(player, payload.questId());
        } else if (payload.action() == 2) {
            QuestManager.checkManually(player, payload.questId());
        }
        // Runs after every quest action, including unknown codes, so the client always gets fresh
        // quest state.
        QuestManager.sync(player);
    }

    private static void handleFollowAction(FollowActionPayload payload, ServerPlayer player) {
        boolean following;
        // Only code 1 changes state; every other code falls through to a read-only query.
        if (payload.action() == 1) {
            following = FollowManager.toggle(player, payload.entityId());
        } else {
            // The target lookup also goes through getManageableTarget, so a query and a toggle
            // resolve the entity the same way.
            following = FollowManager.isFollowing(FollowManager.getManageableTarget(player, payload.entityId()), player);
        }
        // A reply is sent for every request, echoing the requested entity id.
        ServerPlayNetworking.send(player, new FollowStatePayload(payload.entityId(), following));
    }
}
