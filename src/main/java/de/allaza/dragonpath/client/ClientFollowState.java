/*
 * Client cache of follow state per entity id, filled from server FollowStatePayloads and read when
 * follow buttons are built. Each update also relabels the merchant button and an open
 * FollowTargetScreen, both of which ignore other entities; unknown ids read as not following.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.network.FollowStatePayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class ClientFollowState {
    private static final Map<Integer, Boolean> STATES = new HashMap<>();

    private ClientFollowState() {
    }

    public static void accept(final FollowStatePayload payload) {
        STATES.put(payload.entityId(), payload.following());
        ClientEvents.updateMerchantFollowButton(payload.entityId(), payload.following());
        if (Minecraft.getInstance().gui.screen() instanceof FollowTargetScreen screen) {
            screen.updateState(payload);
        }
    }

    public static boolean isFollowing(final int entityId) {
        return STATES.getOrDefault(entityId, false);
    }
}
