/*
 * Connects Fabric server events to quest tracking and to mob following. When a player joins, it
 * gives them a quest book if they carry none, refreshes their progress and sends a full quest
 * sync. On the server tick, it also refreshes each player whose own tickCount is a multiple of 10.
 * Each villager or animal that loads gets a FollowPlayerGoal, recorded in a weak map so one object
 * gets it only once. On the server, a main-hand, non-sneaking right-click on an animal is answered
 * with SUCCESS.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.SurvivalStepsMod;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class CommonEvents {
    /**
     * Weak keys let an unloaded entity be garbage collected without explicit removal. The
     * synchronized wrapper makes the putIfAbsent check-and-insert in installFollowGoal a single
     * locked step.
     */
    private static final Map<Entity, Boolean> FOLLOW_GOAL_INSTALLED = Collections.synchronizedMap(new WeakHashMap<>());

    private CommonEvents() {}

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> onLogin(handler.player));
        // Repeated load events for the same entity object reach installFollowGoal, whose map check
        // keeps a second goal from being added.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> installFollowGoal(entity));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // The check uses each player's own tickCount, not a server-wide counter, so
                // players refresh on different server ticks. For example, a player at tickCount 20
                // or 30 is refreshed and one at 25 is not.
                if (player.tickCount % 10 == 0) update(player);
            }
        });
        // A non-PASS result ends handling of the click on the server. Sneaking, off-hand clicks,
        // clicks on non-animals and client-side calls fall through with PASS.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (!level.isClientSide() && hand == InteractionHand.MAIN_HAND && entity instanceof Animal && !player.isShiftKeyDown()) {
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
    }

    /**
     * The book is handed out first, then update records stats and may send ready notices, and then
     * sync runs unconditionally. This last step gives the client full state even when update sent
     * nothing.
     */
    private static void onLogin(ServerPlayer player) {
        giveQuestBook(player);
        update(player);
        QuestManager.sync(player);
    }

    private static void installFollowGoal(Entity entity) {
        if (!(entity instanceof PathfinderMob mob)) return;
        if (!(mob instanceof Villager) && !(mob instanceof Animal)) return;
        // putIfAbsent returns null only on the first insert for this object, so the goal is added
        // once per entity instance. It uses priority 4, speed 1.10, a start distance of 4.5 blocks
        // and a stop distance of 2.5 blocks.
        if (FOLLOW_GOAL_INSTALLED.putIfAbsent(mob, Boolean.TRUE) == null) {
            mob.getGoalSelector().addGoal(4, new FollowPlayerGoal(mob, 1.10D, 4.5F, 2.5F));
        }
    }

    /**
     * Vanilla stats are copied first so that tasks reading those counters see fresh values. A sync
     * packet is sent only when captureProgress reports that stored task progress rose, while
     * detectNewReady runs in both branches.
     */
    private static void update(ServerPlayer player) {
        captureVanillaStats(player);
        if (QuestManager.captureProgress(player)) {
            QuestManager.detectNewReady(player);
            QuestManager.sync(player);
        } else {
            QuestManager.detectNewReady(player);
        }
    }

    private static void captureVanillaStats(ServerPlayer player) {
        // recordAtLeast only ever raises a stored counter, so if a vanilla stat drops later, the
        // quest counter keeps its highest value.
        QuestManager.recordAtLeast(player, "craftedFurnace", player.getStats().getValue(Stats.ITEM_CRAFTED.get(Blocks.FURNACE.asItem())));
        QuestManager.recordAtLeast(player, "villagerTrades", player.getStats().getValue(Stats.CUSTOM.get(Stats.TRADED_WITH_VILLAGER)));
        QuestManager.recordAtLeast(player, "fishCaught", player.getStats().getValue(Stats.CUSTOM.get(Stats.FISH_CAUGHT)));
        QuestManager.recordAtLeast(player, "animalsBred", player.getStats().getValue(Stats.CUSTOM.get(Stats.ANIMALS_BRED)));
        QuestManager.recordAtLeast(player, "blazeKills", player.getStats().getValue(Stats.ENTITY_KILLED.get(EntityTypes.BLAZE)));
        QuestManager.recordAtLeast(player, "endermanKills", player.getStats().getValue(Stats.ENTITY_KILLED.get(EntityTypes.ENDERMAN)));
        QuestManager.recordAtLeast(player, "dragonKills", player.getStats().getValue(Stats.ENTITY_KILLED.get(EntityTypes.ENDER_DRAGON)));
        QuestManager.recordAtLeast(player, "usedEnderEye", player.getStats().getValue(Stats.ITEM_USED.get(Items.ENDER_EYE)));
        // These flags are written as 1 while the player is in that dimension, and they stay at 1
        // after the player leaves because recordAtLeast never lowers them.
        if (player.level().dimension() == Level.NETHER) QuestManager.recordAtLeast(player, "enteredNether", 1);
        if (player.level().dimension() == Level.END) QuestManager.recordAtLeast(player, "enteredEnd", 1);
    }

    private static void giveQuestBook(ServerPlayer player) {
        // Every container slot is scanned, and finding a quest book in any slot returns early. A
        // book is therefore given at join only when none is carried.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(SurvivalStepsMod.QUEST_BOOK)) return;
        }
        ItemStack book = new ItemStack(SurvivalStepsMod.QUEST_BOOK);
        // If the inventory cannot take the book, it is dropped at the player instead.
        if (!player.getInventory().add(book)) {
            player.drop(book, false);
        }
    }
}
