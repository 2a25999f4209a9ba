/*
 * Client input hooks that open the mod's screens and add buttons to vanilla screens. A main-hand
 * right-click on an animal without sneaking opens FollowTargetScreen; a right-click on a villager
 * only records its entity id in lastVillagerId, which the next merchant screen reads to add a
 * follow button. Building that button sends action 0 to ask for the current state; the reply
 * reaches updateMerchantFollowButton through ClientFollowState, and pressing the button sends
 * action 1. The quest book opens from the quest book item or the inventory's Q button.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.SurvivalStepsMod;
import de.allaza.dragonpath.network.FollowActionPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;

public final class ClientEvents {
    /**
     * -1 means the entity used last was no villager; the merchant screen then gets no follow button.
     */
    private static int lastVillagerId = -1;
    /**
     * Entity the current merchant follow button belongs to, so replies about other entities do not
     * relabel it.
     */
    private static int merchantEntityId = -1;
    private static Button merchantFollowButton;

    private ClientEvents() {
    }

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> onScreenInit(screen));

        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            // Off-hand and server calls return before the reset below, so the off-hand pass of the
            // same click leaves the recorded villager untouched.
            if (!level.isClientSide() || hand != InteractionHand.MAIN_HAND) {
                return InteractionResult.PASS;
            }
            // Cleared first, so a trader that is no villager gets no follow button for an earlier
            // villager.
            lastVillagerId = -1;
            if (entity instanceof Villager) {
                lastVillagerId = entity.getId();
            } else if (entity instanceof Animal && !player.isShiftKeyDown()) {
                Minecraft.getInstance().gui.setScreen(new FollowTargetScreen(entity.getId(), entity.getName()));
                // SUCCESS consumes the click, so the animal's own interaction does not also run.
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });

        UseItemCallback.EVENT.register((player, level, hand) -> {
            if (level.isClientSide() && player.getItemInHand(hand).is(SurvivalStepsMod.QUEST_BOOK)) {
                openQuestBook();
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
    }

    private static void onScreenInit(final Screen screen) {
        if (screen instanceof InventoryScreen) {
            // Offsets from a 176-by-166 panel centered on the screen; e.g. a 480-wide screen gives
            // left = 152 and puts the button at x = 332, just right of the panel.
            final int left = (screen.width - 176) / 2;
            final int top = (screen.height - 166) / 2;
            Screens.getWidgets(screen).add(Button.builder(Component.literal("Q"), button -> openQuestBook())
                    .bounds(left + 180, top + 4, 22, 20)
                    .build());
        } else if (screen instanceof MerchantScreen && lastVillagerId >= 0) {
            final int left = (screen.width - 276) / 2;
            final int top = (screen.height - 166) / 2;
            // Copied into a local so the press handler keeps targeting this villager even after
            // lastVillagerId changes.
            final int entityId = lastVillagerId;
            merchantEntityId = entityId;
            // The first label comes from the cached state, which may be stale; the reply to the
            // request below corrects it.
            merchantFollowButton = Button.builder(
                    Component.literal(followLabel(ClientFollowState.isFollowing(entityId))),
                    button -> ClientPlayNetworking.send(new FollowActionPayload((byte) 1, entityId))
            ).bounds(left + 280, top + 30, 116, 20).build();
            Screens.getWidgets(screen).add(merchantFollowButton);
            ClientPlayNetworking.send(new FollowActionPayload((byte) 0, entityId));
        }
    }

    public static void openQuestBook() {
        final Minecraft minecraft = Minecraft.getInstance();
        // No player means no world is loaded, so nothing opens.
        if (minecraft.player == null) {
            return;
        }
        minecraft.gui.setScreen(new QuestBookScreen());
    }

    public static void updateMerchantFollowButton(final int entityId, final boolean following) {
        // The button is null until a merchant screen with a villager has been built.
        if (entityId == merchantEntityId && merchantFollowButton != null) {
            merchantFollowButton.setMessage(Component.literal(followLabel(following)));
        }
    }

    private static String followLabel(final boolean following) {
        return following ? "Nicht mehr folgen!" : "Folge mir!";
    }
}
