/*
 * An immutable quest definition holding its chapter, display text and icon, the ids of parent
 * quests that must be claimed first, the tasks whose targets gate readiness, and the item rewards
 * and experience levels paid on claim. QuestManager reads all of these.
 */
package de.allaza.dragonpath.common;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class Quest {
    public final String id;
    public final QuestChapter chapter;
    public final String title;
    public final String description;
    public final ItemStack icon;
    public final List<String> parents;
    public final List<QuestTask> tasks;
    public final List<QuestReward> rewards;
    public final int rewardLevels;

    public Quest(String id, QuestChapter chapter, String title, String description, ItemStack icon,
                 List<String> parents, List<QuestTask> tasks, List<QuestReward> rewards, int rewardLevels) {
        this.id = id;
        this.chapter = chapter;
        this.title = title;
        this.description = description;
        this.icon = icon;
        // List.copyOf stores unmodifiable copies and throws NullPointerException for a null list
        // or element. Task order matters because the index forms the stored progress key.
        this.parents = List.copyOf(parents);
        this.tasks = List.copyOf(tasks);
        this.rewards = List.copyOf(rewards);
        this.rewardLevels = rewardLevels;
    }
}
