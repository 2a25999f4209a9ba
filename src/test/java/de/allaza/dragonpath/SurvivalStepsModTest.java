/*
 * Drives the mod end to end through a scripted game: each test calls Main.start(), issues text
 * commands with run, and checks the lines those commands print or the whole transcript, together
 * with the player's stored quest data and the client's ClientQuestState. The static count and
 * spawn helpers are also imported by the other test classes, so their behaviour is shared by all
 * of them.
 */
package de.allaza.dragonpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.allaza.dragonpath.client.ClientQuestState;
import de.allaza.dragonpath.common.QuestManager;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** Server start, joining, tracking, ready notices and death, played through the stand-in game. */
public class SurvivalStepsModTest {
    /**
     * With JUnit's default per-method lifecycle a new test instance is made for each test, so
     * start runs once per test.
     */
    private final Main game = Main.start();

    /**
     * Counts matching lines, not occurrences: a line that holds part twice still adds one, so an
     * expected 1 means exactly one line.
     */
    public static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    /** Spawns with the game's command and answers the entity it reports as "[spawn] #ID ...". */
    public static Entity spawn(Main game, String type, double distance) {
        // getLast takes the final line printed by the spawn command, so the report has to be the
        // last line; for a line like "[spawn] #42 cow", split gives "#42" and substring(1) gives
        // 42.
        String line = game.run("spawn " + type + " " + distance).getLast();
        // The lookup runs in the player's level, so the spawned entity must be in that level for
        // this to find it.
        return game.player().level().getEntity(Integer.parseInt(line.split(" ")[1].substring(1)));
    }

    @Test
    void serverStartValidatesAndLogsTheQuests() {
        // 56 matches the registry total that QuestTaskTest checks per chapter (9 + 12 + 9 + 8 + 10
        // + 8 = 56), and the whole transcript must hold exactly one such line.
        assertEquals(1, count(game.transcript(), "Validated 56 Survival Steps quests"));
    }

    @Test
    void joiningGivesOneQuestBookAndSyncsTheClient() {
        game.run("join joiner");
        ServerPlayer player = game.player();
        assertEquals(1, count(game.run("items"), "whitysdragonpath:quest_book"));
        // The book answers the welcome quest's task, which the full sync reports to the client.
        assertEquals(QuestManager.READY, ClientQuestState.status("welcome"));
        assertEquals(1, ClientQuestState.progress("welcome", 0));

        // Firing the join event again for the same player must not hand out a second book: the
        // item count stays at 1.
        rejoin(player);
        assertEquals(1, count(game.run("items"), "whitysdragonpath:quest_book"));

        // A respawned player holds nothing; with a full inventory the book lands at its feet.
        game.run("die");
        game.run("respawn");
        // 36 main slots × 64 = 2304 cobblestone, which fills the main inventory and leaves no slot
        // for the book.
        game.run("give cobblestone 2304");
        // game.player() is read again because respawning in Minecraft gives a new player object.
        List<String> lines = rejoin(game.player());
        assertEquals(1, count(lines, "[drop] joiner dropped 1 whitysdragonpath:quest_book"));
    }

    /**
     * Remembers the transcript size, fires Fabric's JOIN event directly with a null packet sender,
     * runs "tick 0" and returns only the lines added after the remembered size.
     */
    private List<String> rejoin(ServerPlayer player) {
        int from = game.transcript().size();
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, null, player.server);
        game.run("tick 0");
        return game.transcript().subList(from, game.transcript().size());
    }

    @Test
    void trackingRecordsStatsAndProgressEveryTenTicksWithoutDropping() {
        game.run("join tracker");
        ServerPlayer player = game.player();
        game.run("stat custom fish_caught 3");
        game.run("stat killed blaze 2");
        // Nine ticks leave the stored counter at 0; the single tick that follows is the one that
        // copies the stats, so copying happens on the tenth tick.
        game.run("tick 9");
        assertEquals(0, QuestManager.getInt(QuestManager.data(player), "fishCaught"));
        game.run("tick");
        assertEquals(3, QuestManager.getInt(QuestManager.data(player), "fishCaught"));
        assertEquals(2, QuestManager.getInt(QuestManager.data(player), "blazeKills"));

        game.run("stat custom fish_caught 1");
        game.run("dim the_nether");
        // After this second fish_caught stat command and ten more ticks the stored count still
        // reads 3, while the Nether visit is now stored as 1.
        game.run("tick 10");
        assertEquals(3, QuestManager.getInt(QuestManager.data(player), "fishCaught"));
        assertEquals(1, QuestManager.getInt(QuestManager.data(player), "enteredNether"));

        // Progress is capped at the target and stays when the items are gone; a sync goes out only when it grew.
        game.run("dim overworld");
        game.run("give oak_log 20");
        // 20 logs against the wood target of 8: one sync goes out and the client reads 8, the
        // capped value.
        assertEquals(1, count(game.run("tick 10"), "quest_sync"));
        assertEquals(8, ClientQuestState.progress("wood", 0));
        game.run("die");
        game.run("respawn");
        assertEquals(0, count(game.run("tick 10"), "quest_sync"));
        game.run("give oak_log 3");
        // 3 logs are below the stored 8, so progress does not grow and nothing is synced.
        assertEquals(0, count(game.run("tick 10"), "quest_sync"));
        assertEquals(8, ClientQuestState.progress("wood", 0));
    }

    @Test
    void readyNoticeIsSentOncePerQuest() {
        List<String> joined = game.run("join notified");
        // The notice already arrives with the join, since the book makes welcome ready at once.
        assertEquals(1, count(joined, "Quest bereit: Dein Weg beginnt"));
        // 30 ticks span three of the ten-tick passes, and none of them repeats the notice.
        assertEquals(0, count(game.run("tick 30"), "Quest bereit"));
    }

    @Test
    void questDataSurvivesDeath() {
        game.run("join mortal");
        // J is the quest book key; clicking "Belohnung abholen" claims welcome through the open
        // screen, not by sending the packet directly.
        game.run("key J");
        game.run("click Belohnung abholen");
        game.run("die");
        game.run("respawn");
        // Checked on the respawned player object, so the claim has to carry over to it.
        assertTrue(QuestManager.isClaimed(game.player(), "welcome"));
        game.run("key J");
        // The reopened book marks the claimed quest with ✓.
        assertEquals(1, count(game.run("screen"), "✓ Dein Weg beginnt"));
    }
}
