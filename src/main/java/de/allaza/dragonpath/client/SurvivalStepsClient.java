/*
 * Client entry point that wires input and network receivers to the client state classes. The quest
 * and follow-state receivers each hand their payload to the client with execute, so
 * ClientQuestState and ClientFollowState update their maps and open screens there. The J key
 * mapping, in the mod's own category, is polled at the end of every client tick.
 */
package de.allaza.dragonpath.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.allaza.dragonpath.SurvivalStepsMod;
import de.allaza.dragonpath.network.FollowStatePayload;
import de.allaza.dragonpath.network.QuestSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

public final class SurvivalStepsClient implements ClientModInitializer {
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(SurvivalStepsMod.id("survival_steps"));
    public static final KeyMapping OPEN_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.whitysdragonpath.open",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_J,
            CATEGORY
    ));

    @Override
    public void onInitializeClient() {
        ClientEvents.register();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops so every press queued since the last tick is consumed, each one opening the
            // book.
            while (OPEN_KEY.consumeClick()) {
                ClientEvents.openQuestBook();
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(QuestSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientQuestState.accept(payload)));
        ClientPlayNetworking.registerGlobalReceiver(FollowStatePayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientFollowState.accept(payload)));
    }
}
