/*
 * Drives quest claims (action 1), manual checks (action 2) and sync requests (action 0) by sending
 * quest_action packets from the client and reading the chat, sounds, inventory, levels and client
 * quest state that result. The claimed helper writes a "claimed" compound straight into the
 * player's quest data so that earlier quests count as done.
 */
package de.allaza.dragonpath.common;

import static de.allaza.dragonpath.SurvivalStepsModTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.allaza.dragonpath.client.ClientQuestState;
import de.allaza.dragonpath.network.QuestActionPayload;
import de.allaza.dragonpath.network.QuestSyncPayload;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

/** Claims, manual checks and syncs, sent as the client sends them. */
class QuestManagerTest {
    private final Main game = Main.start();

    private List<String> send(int action, String questId) {
        ClientPlayNetworking.send(new QuestActionPayload((byte) action, questId));
        return game.run("tick 0");
    }

    /**
     * Builds a new compound with each id set to true and puts it under "claimed", replacing the
     * whole entry, so a later call drops the ids of an earlier one.
     */
    private void claimed(String... ids) {
        CompoundTag claimed = new CompoundTag();
        for (String id : ids) claimed.putBoolean(id, true);
        QuestManager.data(game.player()).put("claimed", claimed);
    }

    @Test
    void claimingHandsOutRewardsLevelsAndTheChatLineOnce() {
        game.run("join claimer");
        List<String> claim = send(1, "welcome");
        assertEquals(1, count(claim, "[chat claimer] Quest abgeschlossen: Dein Weg beginnt"));
        // The first claim also plays the level-up sound.
        assertEquals(1, count(claim, "entity.player.levelup"));
        List<String> items = game.run("items");
        assertEquals(1, count(items, "6 minecraft:bread"));
        assertEquals(1, count(items, "4 minecraft:torch"));
        assertEquals(1, count(items, "level 1,"));
        // A second claim of welcome, a locked quest and an unknown id all get the same "not
        // claimable" reply, and the level stays 1.
        assertEquals(1, count(send(1, "welcome"), "Diese Quest ist noch nicht abholbereit."));
        assertEquals(1, count(send(1, "wood"), "Diese Quest ist noch nicht abholbereit."));
        assertEquals(1, count(send(1, "no_such_quest"), "Diese Quest ist noch nicht abholbereit."));
        assertEquals(1, count(game.run("items"), "level 1,"));
    }

    @Test
    void enchantedAndPotionRewardsReachTheInventory() {
        game.run("join rewarded");
        // Four parent quests are marked claimed; the chests, glass, door and placed portal block
        // come before both claims.
        claimed("first_night", "obsidian", "enchanted", "golden_apples");
        game.run("give chest 2");
        game.run("give glass 16");
        game.run("give oak_door");
        game.run("place nether_portal 2 0 0");
        send(1, "side_home");
        send(1, "portal");
        List<String> items = game.run("items");
        assertEquals(1, count(items, "1 minecraft:iron_shovel [efficiency 2, unbreaking 1]"));
        assertEquals(2, count(items, "1 minecraft:potion [long_fire_resistance]"));
        // After both claims the inventory holds the enchanted shovel and two fire-resistance
        // potions, and the level is 5.
        assertEquals(1, count(items, "level 5,"));
    }

    @Test
    void theDragonQuestAddsItsLine() {
        game.run("join slayer");
        claimed("enter_end");
        game.run("stat killed ender_dragon 1");
        // Ten ticks let tracking store the dragon kill before the claim is sent.
        game.run("tick 10");
        List<String> claim = send(1, "dragon");
        assertEquals(1, count(claim, "Quest abgeschlossen: Survival Steps gemeistert"));
        // The dragon claim adds an extra chat line besides the usual one.
        assertEquals(1, count(claim, "Der Enderdrache ist besiegt!"));
        assertEquals(1, count(game.run("items"), "1 minecraft:elytra"));
    }

    @Test
    void manualCheckAnswersClaimedLockedReadyAndNotYet() {
        game.run("join checker");
        List<String> ready = send(2, "welcome");
        assertEquals(1, count(ready, "Prüfung erfolgreich: Dein Weg beginnt – Belohnung kann abgeholt werden."));
        // A successful check plays the enchanting-table sound.
        assertEquals(1, count(ready, "block.enchantment_table.use"));
        assertEquals(1, count(send(2, "wood"), "Diese Quest ist noch gesperrt."));
        send(1, "welcome");
        assertEquals(1, count(send(2, "welcome"), "Diese Quest wurde bereits abgeschlossen."));
        // Once welcome is claimed, wood is no longer locked but its 8 logs are still missing.
        assertEquals(1, count(send(2, "wood"), "Voraussetzungen noch nicht vollständig erfüllt."));
        // Unlike a claim, a check on an unknown id sends no chat line at all.
        assertEquals(0, count(send(2, "no_such_quest"), "[chat checker]"));
    }

    @Test
    void syncOnRequestIsReadBackIntoTheClientState() {
        game.run("join syncer");
        ClientQuestState.accept(new QuestSyncPayload(""));
        // After accepting an empty sync welcome reads LOCKED on the client.
        assertEquals(QuestManager.LOCKED, ClientQuestState.status("welcome"));
        // Action 0 with an empty id makes the server send one quest_sync, which sets welcome back
        // to READY.
        assertEquals(1, count(send(0, ""), "quest_sync"));
        assertEquals(QuestManager.READY, ClientQuestState.status("welcome"));
        assertEquals(QuestManager.LOCKED, ClientQuestState.status("wood"));
        assertEquals(1, ClientQuestState.progress("welcome", 0));
    }

    @Test
    void statusIsClaimedThenLockedThenReadyThenAvailable() {
        game.run("join ordered");
        Quest wood = QuestRegistry.get("wood");
        assertEquals(QuestManager.LOCKED, QuestManager.status(game.player(), wood));
        // A claimed quest reads as claimed even when its parent is not.
        claimed("wood");
        assertEquals(QuestManager.CLAIMED, QuestManager.status(game.player(), wood));
        // This call replaces the claims, so wood is no longer claimed and only its parent welcome
        // is.
        claimed("welcome");
        assertEquals(QuestManager.AVAILABLE, QuestManager.status(game.player(), wood));
        game.run("give oak_log 8");
        // 8 logs meet the wood target of 8, and the status is READY with no tick in between.
        assertEquals(QuestManager.READY, QuestManager.status(game.player(), wood));
    }
}
