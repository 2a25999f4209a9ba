// Stand-in for Minecraft's GoalSelector: stops goals that cannot go on, starts usable ones whose controls are free
// or held by a goal of lower priority (a higher number), then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort((first, second) -> Integer.compare(first.priority, second.priority));
    }

    public List<Goal> getAvailableGoals() {
        return goals.stream().map(entry -> entry.goal).toList();
    }

    /**
     * Goals are chosen every tick here; the game chooses them only on alternate ticks.
     */
    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && !entry.goal.canContinueToUse()) stop(entry);
        }
        for (Entry entry : goals) {
            if (entry.running || !canReplaceAll(entry) || !entry.goal.canUse()) continue;
            for (Goal.Flag flag : entry.goal.getFlags()) {
                Entry holder = lockedFlags.get(flag);
                if (holder != null) stop(holder);
                lockedFlags.put(flag, entry);
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : goals) {
            if (entry.running) entry.goal.tick();
        }
    }

    private boolean canReplaceAll(Entry candidate) {
        for (Goal.Flag flag : candidate.goal.getFlags()) {
            Entry holder = lockedFlags.get(flag);
            // Any holder yields to a better priority here; the game keeps one whose goal is not
            // interruptible.
            if (holder != null && holder.priority <= candidate.priority) return false;
        }
        return true;
    }

    private void stop(Entry entry) {
        entry.running = false;
        entry.goal.stop();
        lockedFlags.values().removeIf(holder -> holder == entry);
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
