/*
 * Checks the client screens through the scripted game: the three ways into the quest book (key J,
 * using the held book, the Q button in the inventory), what the book lists for chapters, quests,
 * task progress and rewards and how its action button depends on quest status, the follow screens
 * for animals and for villager trades, and the parsing of the sync text. Each test first joins and
 * moves its player to its own spot, and screen contents are read as the lines the "screen" command
 * prints.
 */
package de.allaza.dragonpath.client;

import static de.allaza.dragonpath.SurvivalStepsModTest.count;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.allaza.dragonpath.SurvivalStepsMod;
import de.allaza.dragonpath.SurvivalStepsModTest;
import de.allaza.dragonpath.network.QuestSyncPayload;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The client side: the ways into the quest book, its screen, and the follow buttons. */
class ClientScreensTest {
    private final Main game = Main.start();

    @BeforeEach
    void join() {
        game.run("join reader");
        // x = -1000 differs from the x = 1000 used in FollowTest, and z = entity id × 100 gives
        // every joined player its own spot 100 blocks per id apart.
        game.run("move -1000 64 " + game.player().getId() * 100);
    }

    private Entity spawn(String type) {
        // Spawns the entity 3 blocks from the player.
        return SurvivalStepsModTest.spawn(game, type, 3);
    }

    @Test
    void theOpenKeyOpensTheQuestBook() {
        List<String> pressed = game.run("key J");
        assertEquals(1, count(pressed, "[screen] QuestBookScreen"));
        // One tick after the press no further screen line appears, so the press opened the book
        // only once.
        assertEquals(0, count(game.run("tick"), "[screen]"));
    }

    @Test
    void usingTheQuestBookOpensItAndOtherItemsDoNot() {
        assertEquals(1, count(game.run("use"), "[screen] QuestBookScreen"));
        game.run("close");
        game.run("hold 1");
        game.run("give bread");
        // With another slot selected and bread given, use opens no screen, so only the quest book
        // item opens it.
        assertEquals(0, count(game.run("use"), "[screen]"));
    }

    @Test
    void theInventoryScreensButtonOpensTheQuestBook() {
        game.run("inventory");
        assertEquals(1, count(game.run("screen"), "button \"Q\""));
        // The button labelled Q is present on the inventory screen and clicking it opens the book.
        assertEquals(1, count(game.run("click Q"), "[screen] QuestBookScreen"));
    }

    @Test
    void questBookShowsChaptersQuestsDetailAndActsByStatus() {
        List<String> opened = game.run("key J");
        // Opening the book sends exactly one quest_action request to the server.
        assertEquals(1, count(opened, "whitysdragonpath:quest_action"));
        List<String> start = game.run("screen");
        // The current chapter Start is shown inactive; "!" marks the ready welcome quest and "[X]"
        // the locked wood quest, as the later claim and the status test in QuestManagerTest bear
        // out.
        assertEquals(1, count(start, "button \"Start\" (inactive)"));
        assertEquals(1, count(start, "button \"Bergbau\""));
        assertEquals(1, count(start, "button \"! Dein Weg beginnt\""));
        assertEquals(1, count(start, "button \"[X] Holz für den Anfang\""));
        // The detail for welcome shows its task at 1/1, its rewards (6 bread, +1 Level) and the
        // claim button.
        assertEquals(1, count(start, "text \"– Questbuch im Inventar  1/1\""));
        assertEquals(1, count(start, "item 6 minecraft:bread"));
        assertEquals(1, count(start, "text \"+1 Level\""));
        assertEquals(1, count(start, "button \"Belohnung abholen\""));

        assertEquals(1, count(game.run("click Belohnung abholen"), "Quest abgeschlossen: Dein Weg beginnt"));
        List<String> claimed = game.run("screen");
        assertEquals(1, count(claimed, "button \"✓ Dein Weg beginnt\""));
        // After the claim the action button reads "Abgeschlossen" and is inactive, so clicking it
        // sends no quest_action.
        assertEquals(1, count(claimed, "button \"Abgeschlossen\" (inactive)"));
        assertEquals(0, count(game.run("click Abgeschlossen"), "quest_action"));
        // Selecting another quest only changes the detail pane; no new screen opens.
        assertEquals(0, count(game.run("click Holz für den Anfang"), "[screen]"));
        List<String> wood = game.run("screen");
        // 0/8 is the wood task before any logs: it needs 8 logs.
        assertEquals(1, count(wood, "text \"– Holzstämme sammeln  0/8\""));
        assertEquals(1, count(game.run("click Jetzt manuell prüfen"), "Voraussetzungen noch nicht vollständig erfüllt."));

        // A sync from tracking refreshes the open book without another request.
        game.run("give oak_log 8");
        List<String> tracked = game.run("tick 10");
        // No quest_action appears in these lines, so the open book was updated by the tracking
        // sync alone, and wood now shows "!".
        assertEquals(0, count(tracked, "whitysdragonpath:quest_action"));
        assertEquals(1, count(game.run("screen"), "button \"! Holz für den Anfang\""));

        game.run("click Bergbau");
        List<String> mining = game.run("screen");
        // Bergbau becomes the inactive current chapter, and its locked quest gets the inactive
        // "Noch gesperrt" button instead of a claim button.
        assertEquals(1, count(mining, "button \"Bergbau\" (inactive)"));
        assertEquals(1, count(mining, "button \"[X] Schwarzer Brennstoff\""));
        assertEquals(1, count(mining, "button \"Noch gesperrt\" (inactive)"));
    }

    @Test
    void animalFollowScreenTogglesAndFollowsTheServersReply() {
        assertEquals(1, count(game.run("interact " + spawn("cow").getId()), "[screen] FollowTargetScreen"));
        List<String> screen = game.run("screen");
        assertEquals(1, count(screen, "text \"Cow\""));
        assertEquals(1, count(screen, "button \"Folge mir!\""));
        // The chat reply confirms the toggle, after which the button offers the opposite action.
        assertEquals(1, count(game.run("click Folge mir!"), "Cow folgt dir jetzt."));
        assertEquals(1, count(game.run("screen"), "button \"Nicht mehr folgen!\""));
        game.run("click Schließen");
        // "Schließen" closes the follow screen without opening another.
        assertEquals(1, count(game.run("screen"), "no screen open"));
    }

    @Test
    void tradeScreenGetsAFollowButtonForTheLastVillagerUsed() {
        Entity villager = spawn("villager");
        // Setting FOLLOW_PLAYER to the player's UUID string makes the villager follow before the
        // trade screen opens, so its button starts as "Nicht mehr folgen!".
        villager.setAttached(SurvivalStepsMod.FOLLOW_PLAYER, game.player().getUUID().toString());
        assertEquals(1, count(game.run("interact " + villager.getId()), "[screen] MerchantScreen \"Villager\""));
        assertEquals(1, count(game.run("screen"), "button \"Nicht mehr folgen!\""));
        assertEquals(1, count(game.run("click Nicht mehr folgen!"), "Villager folgt dir nicht mehr."));
        assertEquals(1, count(game.run("screen"), "button \"Folge mir!\""));

        // A trader that is no villager gets no button, not one for the villager used before.
        game.run("close");
        assertEquals(1, count(game.run("interact " + spawn("wandering_trader").getId()), "[screen] MerchantScreen \"Wandering Trader\""));
        // No line of this trade screen holds "button" at all.
        assertEquals(0, count(game.run("screen"), "button"));
    }

    @Test
    void syncParsingDropsOnlyMalformedRows() {
        // Rows are split on ";" and fields on "|": "a|2|1,2" gives status 2 and progress 1, 2;
        // "bad|x|" has a non-numeric status, "c|1|4,z" a bad progress value and "short|1" no third
        // field, so all three are dropped; "b|3|" keeps status 3 with no progress.
        ClientQuestState.accept(new QuestSyncPayload("a|2|1,2;bad|x|;c|1|4,z;short|1;b|3|"));
        assertEquals(2, ClientQuestState.status("a"));
        assertArrayEquals(new int[] {1, 2}, new int[] {ClientQuestState.progress("a", 0), ClientQuestState.progress("a", 1)});
        // An index past the row's progress list reads 0.
        assertEquals(0, ClientQuestState.progress("a", 2));
        assertEquals(3, ClientQuestState.status("b"));
        // An id that is not in the state reads status 0.
        for (String dropped : List.of("bad", "c", "short")) assertEquals(0, ClientQuestState.status(dropped), dropped);
    }
}
