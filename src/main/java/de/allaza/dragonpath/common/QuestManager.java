/*
 * Keeps each player's quest state in a CompoundTag attachment. Under one subtag it holds counters,
 * claimed flags, notified flags and remembered task progress. Task progress only ratchets upward:
 * the highest value seen, capped at the target, is stored, so a later loss of items does not undo
 * it. Status is worked out in the order claimed, locked, ready, available, and sync sends
 * everything to the client. Each write is followed by commit, which re-sets the attachment.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.SurvivalStepsMod;
import de.allaza.dragonpath.network.QuestSyncPayload;

import java.util.StringJoiner;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class QuestManager {
    /**
     * These status codes are sent as numbers in the sync rows.
     */
    public static final byte LOCKED = 0;
    public static final byte AVAILABLE = 1;
    public static final byte READY = 2;
    public static final byte CLAIMED = 3;

    private static final String DATA_KEY = "WhitysDragonpath";
    private static final String CLAIMED_KEY = "claimed";
    private static final String NOTIFIED_KEY = "notified";
    private static final String PROGRESS_KEY = "rememberedProgress";

    private QuestManager() {}

    /**
     * Returns the live subtag inside the attachment, so any write to it needs a commit afterwards.
     */
    public static CompoundTag data(Player player) {
        CompoundTag root = player.getAttachedOrCreate(SurvivalStepsMod.QUEST_DATA);
        return child(root, DATA_KEY);
    }

    // Re-sets the attachment with a copy so the change gets picked up for saving.
    private static void commit(Player player) {
        // After a commit, the attachment holds a copy. Tags fetched earlier no longer belong to
        // it, so callers must fetch data() again after any call that may commit.
        player.setAttached(SurvivalStepsMod.QUEST_DATA, player.getAttachedOrCreate(SurvivalStepsMod.QUEST_DATA).copy());
    }

    private static CompoundTag child(CompoundTag parent, String key) {
        // A missing subtag is created and inserted into its parent, so even read paths such as
        // isClaimed add empty compounds without committing them.
        return parent.getCompound(key).orElseGet(() -> {
            CompoundTag created = new CompoundTag();
            parent.put(key, created);
            return created;
        });
    }

    /**
     * A missing key or a key of the wrong type reads as 0 or false.
     */
    public static int getInt(CompoundTag tag, String key) { return tag.getInt(key).orElse(0); }
    private static boolean getBoolean(CompoundTag tag, String key) { return tag.getBoolean(key).orElse(false); }

    public static boolean isClaimed(Player player, String questId) {
        return getBoolean(child(data(player), CLAIMED_KEY), questId);
    }

    /**
     * A quest with no parents is always unlocked. A parent id counts only through its claimed
     * flag.
     */
    public static boolean isUnlocked(Player player, Quest quest) {
        for (String parent : quest.parents) {
            if (!isClaimed(player, parent)) return false;
        }
        return true;
    }

    /**
     * rememberProgress may store and commit newly observed progress, so a readiness check can
     * write data. It stops at the first unmet task, so later tasks are not updated in that call.
     */
    public static boolean isReady(ServerPlayer player, Quest quest) {
        if (!isUnlocked(player, quest) || isClaimed(player, quest.id)) return false;
        for (int i = 0; i < quest.tasks.size(); i++) {
            if (rememberProgress(player, quest, i) < quest.tasks.get(i).target) return false;
        }
        return true;
    }

    public static boolean captureProgress(ServerPlayer player) {
        boolean changed = false;
        for (Quest quest : QuestRegistry.all()) {
            for (int i = 0; i < quest.tasks.size(); i++) {
                // The capped stored value before the call is compared with the value after it. For
                // example, with stored 3, target 5 and current 7, the call stores 5 and returns 5,
                // and since 5 > 3 the result counts as changed.
                int before = storedProgress(player, quest, i);
                if (rememberProgress(player, quest, i) > before) changed = true;
            }
        }
        return changed;
    }

    public static byte status(ServerPlayer player, Quest quest) {
        // The claimed check comes first, so a claimed quest reports CLAIMED without any progress
        // lookup.
        if (isClaimed(player, quest.id)) return CLAIMED;
        if (!isUnlocked(player, quest)) return LOCKED;
        return isReady(player, quest) ? READY : AVAILABLE;
    }

    /**
     * Rows are joined with ';' and each row has the form id|status|p0,p1,... with the status
     * written as its number, for example "wood|2|5,3".
     */
    public static void sync(ServerPlayer player) {
        StringJoiner quests = new StringJoiner(";");
        for (Quest quest : QuestRegistry.all()) {
            StringBuilder row = new StringBuilder(quest.id)
                .append('|')
                .append(status(player, quest))
                .append('|');
            for (int i = 0; i < quest.tasks.size(); i++) {
                if (i > 0) row.append(',');
                // rememberProgress is used here as well, so sending a sync may also store
                // progress.
                row.append(rememberProgress(player, quest, i));
            }
            quests.add(row.toString());
        }
        ServerPlayNetworking.send(player, new QuestSyncPayload(quests.toString()));
    }

    public static void claim(ServerPlayer player, String questId) {
        Quest quest = QuestRegistry.get(questId);
        // isReady rejects locked, already-claimed and incomplete quests, so a second claim of the
        // same quest fails with this message.
        if (quest == null || !isReady(player, quest)) {
            player.sendSystemMessage(Component.literal("Diese Quest ist noch nicht abholbereit.").withStyle(ChatFormatting.RED));
            return;
        }
        // The claimed flag is stored and committed before any reward is created.
        child(data(player), CLAIMED_KEY).putBoolean(quest.id, true);
        commit(player);

        for (QuestReward reward : quest.rewards) {
            ItemStack stack = reward.create(player.level().registryAccess());
            // A reward that does not fit in the inventory is dropped at the player.
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
        if (quest.rewardLevels > 0) player.giveExperienceLevels(quest.rewardLevels);
        // broadcastChanges pushes the changed inventory slots to the client right away.
        player.containerMenu.broadcastChanges();
        player.sendSystemMessage(Component.literal("Quest abgeschlossen: ").withStyle(ChatFormatting.GREEN)
            .append(Component.literal(quest.title).withStyle(ChatFormatting.GOLD)));
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.75F, 1.15F);
        if ("dragon".equals(quest.id)) {
            player.sendSystemMessage(Component.literal("Survival Steps gemeistert. Der Enderdrache ist besiegt!").withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }

    /**
     * Only reports the current state and never claims, although isReady may still record progress.
     */
    public static void checkManually(ServerPlayer player, String questId) {
        Quest quest = QuestRegistry.get(questId);
        if (quest == null) return;
        if (isClaimed(player, quest.id)) {
            player.sendSystemMessage(Component.literal("Diese Quest wurde bereits abgeschlossen.").withStyle(ChatFormatting.GRAY));
            return;
        }
        if (!isUnlocked(player, quest)) {
            player.sendSystemMessage(Component.literal("Diese Quest ist noch gesperrt.").withStyle(ChatFormatting.RED));
            return;
        }
        if (isReady(player, quest)) {
            player.sendSystemMessage(Component.literal("Prüfung erfolgreich: ").withStyle(ChatFormatting.GREEN)
                .append(Component.literal(quest.title).withStyle(ChatFormatting.GOLD))
                .append(Component.literal(" – Belohnung kann abgeholt werden.").withStyle(ChatFormatting.GRAY)));
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 0.7F, 1.2F);
        } else {
            player.sendSystemMessage(Component.literal("Voraussetzungen noch nicht vollständig erfüllt. Geprüft werden Inventar, Hände, Rüstung und verlangte Objekte in deiner Nähe.").withStyle(ChatFormatting.YELLOW));
        }
    }

    public static void detectNewReady(ServerPlayer player) {
        boolean changed = false;
        for (Quest quest : QuestRegistry.all()) {
            // data(player) is fetched again on each iteration because isReady can commit and
            // replace the root tag. The NOTIFIED flag makes each quest's ready message appear once
            // per player.
            if (isReady(player, quest) && !getBoolean(child(data(player), NOTIFIED_KEY), quest.id)) {
                child(data(player), NOTIFIED_KEY).putBoolean(quest.id, true);
                changed = true;
                player.sendSystemMessage(Component.literal("Quest bereit: ").withStyle(ChatFormatting.LIGHT_PURPLE)
                    .append(Component.literal(quest.title).withStyle(ChatFormatting.WHITE))
                    .append(Component.literal(" – Öffne das Questbuch und hole die Belohnung ab.").withStyle(ChatFormatting.GRAY)));
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 0.7F, 1.2F);
            }
        }
        // The attachment is committed only when at least one new notified flag was added.
        if (changed) commit(player);
    }

    public static void increment(Player player, String key, int amount) {
        CompoundTag data = data(player);
        // Adds to the counter with no cap or overflow check.
        data.putInt(key, getInt(data, key) + amount);
        commit(player);
    }

    public static boolean recordAtLeast(Player player, String key, int value) {
        CompoundTag data = data(player);
        int before = getInt(data, key);
        // Returns true only when the stored value rises. With stored 4, a value of 4 returns false
        // and a value of 6 stores 6.
        if (value <= before) return false;
        data.putInt(key, value);
        commit(player);
        return true;
    }

    private static int storedProgress(ServerPlayer player, Quest quest, int taskIndex) {
        // Reads only the stored value, capped at the target, and never calls the task's live
        // value.
        return Math.min(getInt(child(data(player), PROGRESS_KEY), progressKey(quest, taskIndex)), quest.tasks.get(taskIndex).target);
    }

    private static int rememberProgress(ServerPlayer player, Quest quest, int taskIndex) {
        QuestTask task = quest.tasks.get(taskIndex);
        CompoundTag progress = child(data(player), PROGRESS_KEY);
        String key = progressKey(quest, taskIndex);
        // The cap also clips a stored value that lies above the task's target.
        int stored = Math.min(getInt(progress, key), task.target);
        // Once a task is complete, task.current is not called again.
        if (stored >= task.target) return stored;
        // A live value above the target is clipped, so the stored progress never exceeds it.
        int observed = Math.min(task.current(player), task.target);
        if (observed > stored) {
            progress.putInt(key, observed);
            commit(player);
            return observed;
        }
        return stored;
    }

    /**
     * Keys have the form id.index, such as "wood.0", so reordering tasks moves stored progress
     * onto different tasks.
     */
    private static String progressKey(Quest quest, int taskIndex) { return quest.id + "." + taskIndex; }

    public static void copyPersistentData(Player original, Player replacement) {
        // The whole attachment is copied so the replacement player starts with identical quest
        // state, and the two players do not share one tag.
        replacement.setAttached(SurvivalStepsMod.QUEST_DATA, original.getAttachedOrCreate(SurvivalStepsMod.QUEST_DATA).copy());
    }
}
