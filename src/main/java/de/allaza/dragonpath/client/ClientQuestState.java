/*
 * Client copy of the player's quest statuses and task progress, rebuilt from each QuestSyncPayload
 * and queried by the quest book. accept replaces the whole map and then refreshes an open
 * QuestBookScreen, so its labels and buttons reflect the new data.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.common.QuestManager;
import de.allaza.dragonpath.network.QuestSyncPayload;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public final class ClientQuestState {
    /**
     * progress holds one counter per task, in the quest's task order.
     */
    public record Entry(byte status, int[] progress) {
    }

    private static final Map<String, Entry> ENTRIES = new HashMap<>();

    private ClientQuestState() {
    }

    public static void accept(final QuestSyncPayload payload) {
        // Cleared first, so quests missing from the new payload read as locked with no progress.
        ENTRIES.clear();

        // Rows are separated by ';', each row being "id|status|progress1,progress2,..."
        for (final String row : payload.data().split(";")) {
            // Limit -1 keeps trailing empty fields, so "id|2|" still yields three fields with
            // empty progress instead of being skipped; "mine|1|3,0" gives status 1 and progress
            // [3, 0].
            final String[] fields = row.split("\\|", -1);
            if (fields.length < 3) {
                // Short rows, including the empty piece after a trailing ';', are skipped.
                continue;
            }
            // A non-numeric status or progress value drops that whole row; the other rows still
            // load.
            try {
                final byte status = Byte.parseByte(fields[1]);
                final String[] rawProgress = fields[2].isEmpty() ? new String[0] : fields[2].split(",");
                final int[] progress = new int[rawProgress.length];
                for (int i = 0; i < rawProgress.length; i++) {
                    progress[i] = Integer.parseInt(rawProgress[i]);
                }
                ENTRIES.put(fields[0], new Entry(status, progress));
            } catch (final NumberFormatException ignored) {
            }
        }

        if (Minecraft.getInstance().gui.screen() instanceof QuestBookScreen screen) {
            screen.refresh();
        }
    }

    /**
     * True while some quest's reward waits to be claimed.
     */
    public static boolean hasReadyQuest() {
        return ENTRIES.values().stream().anyMatch(entry -> entry.status() == QuestManager.READY);
    }

    public static byte status(final String id) {
        // Quests the server did not send read as LOCKED.
        return ENTRIES.getOrDefault(id, new Entry(QuestManager.LOCKED, new int[0])).status();
    }

    public static int progress(final String id, final int task) {
        final Entry entry = ENTRIES.get(id);
        // Unknown quests and task indexes outside the array read as 0.
        return entry != null && task >= 0 && task < entry.progress().length ? entry.progress()[task] : 0;
    }
}
