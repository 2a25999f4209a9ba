/*
 * Builds single QuestTask instances with the factory methods and checks what current reports for a
 * player set up by commands: items across the inventory, item tags, worn armor, enchanted stacks
 * and potions, blocks near the player, any-of groups and stored counters, each capped at its
 * target. The last test walks the whole QuestRegistry for chapter counts, parent links and rewards
 * that can be made.
 */
package de.allaza.dragonpath.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** How each kind of task counts, and the quest table it builds. */
class QuestTaskTest {
    private final Main game = Main.start();
    private ServerPlayer player;

    @BeforeEach
    void join() {
        game.run("join counter");
        player = game.player();
    }

    @Test
    void itemsCountEachStackOnceAndCapAtTheTarget() {
        QuestTask bread = QuestTask.items("bread", 10, Items.BREAD, Items.BREAD, Items.APPLE);
        game.run("give bread 3");
        game.run("give apple 2");
        // Bread listed twice still counts each stack once: 3 bread + 2 apples = 5.
        assertEquals(5, bread.current(player));
        game.run("give bread 64");
        // 67 bread are capped at the target of 10.
        assertEquals(10, bread.current(player));
    }

    @Test
    void taggedItemsCountTheTagsMembers() {
        QuestTask door = QuestTask.taggedItems("door", 2, net.minecraft.tags.ItemTags.WOODEN_DOORS);
        game.run("give oak_log 5");
        // Logs are not in WOODEN_DOORS, so 0; five oak doors are capped at 2.
        assertEquals(0, door.current(player));
        game.run("give oak_door 5");
        assertEquals(2, door.current(player));
    }

    @Test
    void fullArmorCountsSlotsHoldingExactlyTheGivenPieces() {
        QuestTask armor = QuestTask.fullArmor("armor", Items.IRON_BOOTS, Items.IRON_LEGGINGS, Items.IRON_CHESTPLATE, Items.IRON_HELMET);
        game.run("wear feet iron_boots");
        game.run("wear legs iron_leggings");
        game.run("wear chest diamond_chestplate");
        game.run("give iron_helmet");
        // Boots and leggings match, the diamond chestplate does not, and a helmet that is only
        // carried is not worn: 2.
        assertEquals(2, armor.current(player));
        game.run("wear chest iron_chestplate");
        game.run("wear head iron_helmet");
        assertEquals(4, armor.current(player));
    }

    @Test
    void enchantedCountsStacksAndPotionCountsItemsWithTheEffect() {
        QuestTask enchanted = QuestTask.enchanted("enchanted", 4);
        QuestTask strength = QuestTask.potion("strength", MobEffects.STRENGTH, 5);
        game.run("give iron_sword");
        game.run("enchant diamond_sword sharpness 3");
        game.run("enchant bow power 1 unbreaking 2");
        // The plain iron sword does not count; the sword and the bow do, 2 in all even though the
        // bow has two enchantments.
        assertEquals(2, enchanted.current(player));
        game.run("potion fire_resistance 3");
        assertEquals(0, strength.current(player));
        game.run("potion long_strength 2");
        game.run("potion strength");
        // Fire resistance gives 0; two long_strength potions and one strength potion give 3, so
        // the long variant counts as strength.
        assertEquals(3, strength.current(player));
    }

    @Test
    void nearBlockCountsBlocksInsideTheRadius() {
        QuestTask furnaces = QuestTask.nearBlock("furnaces", Blocks.FURNACE, 2, 3);
        game.run("move 100 64 100");
        game.run("place furnace 4 0 0");
        // The counts fit a target of 2 and a radius of 3: an offset of 4 along x is outside.
        assertEquals(0, furnaces.current(player));
        game.run("place furnace 3 3 -3");
        // An offset of (3, 3, -3) is inside, so the radius is measured along each axis separately.
        assertEquals(1, furnaces.current(player));
        game.run("place furnace 0 -1 0");
        game.run("place furnace -1 0 0");
        // Three furnaces are in range and the result is capped at 2.
        assertEquals(2, furnaces.current(player));
    }

    @Test
    void anyOfNeedsOneAlternativeFullyDone() {
        QuestTask either = QuestTask.anyOf("either", QuestTask.items("logs", 4, Items.OAK_LOG), QuestTask.levels("levels", 5));
        game.run("give oak_log 3");
        game.run("xp 4");
        // 3 logs of 4 and too few levels meet neither alternative, so the result is 0, with no
        // partial progress.
        assertEquals(0, either.current(player));
        game.run("xp 5");
        assertEquals(1, either.current(player));
        // An anyOf with no alternatives gives 0.
        assertEquals(0, QuestTask.anyOf("none").current(player));
    }

    @Test
    void flagsReadTheStoredCounterUpToTheTarget() {
        QuestTask kills = QuestTask.flag("kills", "endermanKills", 8);
        assertEquals(0, kills.current(player));
        QuestManager.increment(player, "endermanKills", 5);
        assertEquals(5, kills.current(player));
        QuestManager.increment(player, "endermanKills", 5);
        // 5 + 5 = 10 stored, read as the target 8.
        assertEquals(8, kills.current(player));
    }

    @Test
    void theRegistryHoldsFiftySixLinkedQuestsWhoseRewardsCanBeMade() {
        Map<QuestChapter, Integer> perChapter = new TreeMap<>();
        for (Quest quest : QuestRegistry.all()) {
            // A TreeMap orders enum keys by declaration order, so the string lists chapters in
            // that order.
            perChapter.merge(quest.chapter, 1, Integer::sum);
            assertFalse(quest.tasks.isEmpty(), quest.id);
            for (String parent : quest.parents) assertNotNull(QuestRegistry.get(parent), quest.id + " needs " + parent);
            for (QuestReward reward : quest.rewards) assertFalse(reward.create(player.level().registryAccess()).isEmpty(), quest.id);
        }
        // The counts add up to 56.
        assertEquals("{START=9, MINING=12, FARMING=9, VILLAGE=8, NETHER=10, ENDPATH=8}", perChapter.toString());
        assertNull(QuestRegistry.get("missing"));
        assertEquals("welcome", QuestRegistry.all().getFirst().id);
    }
}
