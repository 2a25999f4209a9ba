/*
 * Quest book screen listing QuestRegistry quests by chapter, with a detail pane for the selected
 * quest. init rebuilds every widget from the current chapter, the selection and ClientQuestState,
 * and runs again through rebuildWidgets whenever a chapter tab or quest row is clicked or refresh
 * is called after a sync. The first init sends action 0 to request a sync; the action button sends
 * 1 to claim a ready reward and 2 for a manual check. extractRenderState then draws the panel,
 * icons, selection outline and details at positions matching the rows laid out in init.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.common.Quest;
import de.allaza.dragonpath.common.QuestChapter;
import de.allaza.dragonpath.common.QuestManager;
import de.allaza.dragonpath.common.QuestRegistry;
import de.allaza.dragonpath.common.QuestReward;
import de.allaza.dragonpath.network.QuestActionPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public final class QuestBookScreen extends Screen {
    private static final int GOLD = 0xffffc83d;
    private static final int TEXT = 0xfff4eff8;
    private static final int MUTED = 0xffaaa5b1;
    /**
     * Tab labels are matched to QuestChapter.values() by index, so this array needs an entry for
     * every chapter, in the same order.
     */
    private static final String[] SHORT_CHAPTERS = {"Start", "Bergbau", "Farm", "Handel", "Nether", "End"};

    /**
     * Instance fields, so chapter and selection survive rebuildWidgets but start over when a new
     * screen opens.
     */
    private QuestChapter chapter = QuestChapter.START;
    private Quest selected;
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int listWidth;
    private boolean requestedSync;
    private final List<Quest> visibleQuests = new ArrayList<>();

    public QuestBookScreen() {
        super(Component.literal("Survival Steps"));
    }

    @Override
    protected void init() {
        // Bootstrapped here too, since the server-start hook in SurvivalStepsMod need not run on
        // this client, e.g. when connected to a remote server.
        QuestRegistry.bootstrap();
        // The panel is capped at 920 by 540 and keeps at least 12 pixels of margin per side; e.g.
        // a 640-wide screen gives panelWidth 616 and panelX 12.
        this.panelWidth = Math.min(920, this.width - 24);
        this.panelHeight = Math.min(540, this.height - 24);
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;
        // The list column is a third of the panel, clamped to 190..250; a 616-wide panel gives
        // 205, a 920-wide one 250.
        this.listWidth = Math.min(250, Math.max(190, this.panelWidth / 3));

        addRenderableWidget(Button.builder(Component.literal("×"), button -> onClose())
                .bounds(this.panelX + this.panelWidth - 27, this.panelY + 7, 20, 20)
                .build());

        // Integer division splits the width evenly; e.g. with six chapters, (616 - 24) / 6 = 98
        // per tab, each button 3 narrower to leave a gap.
        final int chapterWidth = (this.panelWidth - 24) / QuestChapter.values().length;
        for (int i = 0; i < QuestChapter.values().length; i++) {
            final QuestChapter candidate = QuestChapter.values()[i];
            final Button button = Button.builder(Component.literal(SHORT_CHAPTERS[i]), ignored -> {
                this.chapter = candidate;
                this.selected = firstQuest(candidate);
                rebuildWidgets();
            }).bounds(this.panelX + 12 + i * chapterWidth, this.panelY + 34, chapterWidth - 3, 24).build();
            // The current chapter's tab is disabled to mark it as selected.
            button.active = candidate != this.chapter;
            addRenderableWidget(button);
        }

        this.visibleQuests.clear();
        for (final Quest quest : QuestRegistry.all()) {
            if (quest.chapter == this.chapter) {
                this.visibleQuests.add(quest);
            }
        }
        // Falls back to the chapter's first quest when nothing from this chapter is selected, e.g.
        // on first open; null if the chapter is empty.
        if (this.selected == null || this.selected.chapter != this.chapter) {
            this.selected = this.visibleQuests.isEmpty() ? null : this.visibleQuests.getFirst();
        }

        int rowY = this.panelY + 70;
        for (final Quest quest : this.visibleQuests) {
            final byte status = ClientQuestState.status(quest.id);
            // Prefixes mark claimed, locked and ready quests; available quests get none.
            final String prefix = status == QuestManager.CLAIMED ? "✓ " : status == QuestManager.LOCKED ? "[X] " : status == QuestManager.READY ? "! " : "";
            // The title is trimmed so the prefix plus title fits the row.
            final String label = prefix + font.plainSubstrByWidth(quest.title, this.listWidth - 36);
            addRenderableWidget(Button.builder(Component.literal(label), ignored -> {
                        this.selected = quest;
                        rebuildWidgets();
                    })
                    .bounds(this.panelX + 12, rowY, this.listWidth - 20, 21)
                    .build());
            // Rows are 23 apart; extractRenderState uses the same step, starting 2 lower, to draw
            // icons and the outline beside these buttons.
            rowY += 23;
        }

        if (this.selected != null) {
            final byte status = ClientQuestState.status(this.selected.id);
            final String actionText = status == QuestManager.READY
                    ? "Belohnung abholen"
                    : status == QuestManager.CLAIMED ? "Abgeschlossen" : status == QuestManager.LOCKED ? "Noch gesperrt" : "Jetzt manuell prüfen";
            final Button action = Button.builder(Component.literal(actionText), ignored -> {
                        // Rechecked when pressed: a ready quest sends 1 to claim, anything else
                        // sends 2.
                        final byte actionType = ClientQuestState.status(this.selected.id) == QuestManager.READY
                                ? (byte) 1
                                : (byte) 2;
                        ClientPlayNetworking.send(new QuestActionPayload(actionType, this.selected.id));
                    })
                    .bounds(this.panelX + listWidth + 18, this.panelY + this.panelHeight - 42, this.panelWidth - listWidth - 36, 24)
                    .build();
            // Only ready and available quests are clickable.
            action.active = status == QuestManager.READY || status == QuestManager.AVAILABLE;
            addRenderableWidget(action);
        }

        // requestedSync survives rebuilds, so the request goes out once per opened screen;
        // otherwise each sync reply's refresh would trigger another request.
        if (!this.requestedSync) {
            this.requestedSync = true;
            ClientPlayNetworking.send(new QuestActionPayload((byte) 0, ""));
        }
    }

    public void refresh() {
        // Rebuilds only while this screen is shown; a closed book ignores syncs.
        if (this.minecraft != null && this.minecraft.gui.screen() == this) {
            rebuildWidgets();
        }
    }

    /**
     * Returns null for a chapter without quests, which leaves the detail pane empty.
     */
    private Quest firstQuest(final QuestChapter selectedChapter) {
        for (final Quest quest : QuestRegistry.all()) {
            if (quest.chapter == selectedChapter) {
                return quest;
            }
        }
        return null;
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTick) {
        graphics.fill(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, 0xf3120f18);
        graphics.outline(this.panelX, this.panelY, this.panelWidth, this.panelHeight, GOLD);
        // One-pixel divider between the list and the detail pane.
        graphics.fill(this.panelX + this.listWidth, this.panelY + 62, this.panelX + this.listWidth + 1, this.panelY + this.panelHeight - 14, 0xff504856);

        graphics.text(font, Component.literal("Survival Steps"), this.panelX + 14, this.panelY + 13, GOLD, true);
        graphics.text(font, Component.literal("Schritt für Schritt bis zum Enderdrachen"), this.panelX + 126, this.panelY + 14, MUTED, false);

        // Same split as the tabs in init, so each icon sits 4 pixels into its tab.
        final int chapterWidth = (this.panelWidth - 24) / QuestChapter.values().length;
        for (int i = 0; i < QuestChapter.values().length; i++) {
            final int iconX = this.panelX + 16 + i * chapterWidth;
            graphics.item(QuestChapter.values()[i].icon(), iconX, this.panelY + 38);
        }

        int rowY = this.panelY + 72;
        for (final Quest quest : this.visibleQuests) {
            graphics.item(quest.icon, this.panelX + 15, rowY + 1);
            if (quest == this.selected) {
                graphics.outline(this.panelX + 10, rowY - 2, this.listWidth - 16, 23, GOLD);
            }
            rowY += 23;
        }

        if (this.selected != null) {
            renderDetail(graphics, mouseX, mouseY);
        }
        // Footer drawn 11 pixels above the panel's bottom edge, below the action button.
        graphics.text(font, Component.literal(MemoryRecommendation.text()), this.panelX + 12, this.panelY + this.panelHeight - 11, 0xff77717e, false);
        final String copyright = "© Brightfield Mods";
        graphics.text(font, Component.literal(copyright), this.panelX + this.panelWidth - 12 - font.width(copyright), this.panelY + this.panelHeight - 11, 0xff6e6874, false);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void renderDetail(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY) {
        final int x = this.panelX + this.listWidth + 18;
        final int right = this.panelX + this.panelWidth - 18;
        int y = this.panelY + 72;

        graphics.fill(this.panelX + this.listWidth + 2, this.panelY + 63, this.panelX + this.panelWidth - 2, this.panelY + this.panelHeight - 14, 0xf817141d);
        graphics.item(this.selected.icon, x, y);
        graphics.text(font, Component.literal(this.selected.title), x + 23, y + 4, GOLD, true);
        y += 25;

        // The description is word-wrapped to the pane width, 11 pixels per line.
        for (final FormattedCharSequence line : font.split(Component.literal(this.selected.description), right - x)) {
            graphics.text(font, line, x, y, TEXT, false);
            y += 11;
        }

        y += 7;
        graphics.text(font, Component.literal("Aufgaben"), x, y, GOLD, false);
        y += 14;
        for (int i = 0; i < this.selected.tasks.size(); i++) {
            final int current = ClientQuestState.progress(this.selected.id, i);
            final int target = this.selected.tasks.get(i).target;
            // Tasks at or past their target draw in the done colour.
            final int color = current >= target ? 0xff68e58a : TEXT;
            graphics.text(font, Component.literal("– " + this.selected.tasks.get(i).label + "  " + current + "/" + target), x, y, color, false);
            y += 13;
        }

        final int rewardY = this.panelY + this.panelHeight - 92;
        graphics.text(font, Component.literal("Belohnungen"), x, rewardY, GOLD, false);
        int rewardX = x;
        // Reward stacks are built from the level's registries, so rewards are skipped while no
        // level is loaded.
        if (this.minecraft.level != null) {
            for (final QuestReward reward : this.selected.rewards) {
                final ItemStack stack = reward.create(this.minecraft.level.registryAccess());
                graphics.item(stack, rewardX, rewardY + 14);
                graphics.itemDecorations(font, stack, rewardX, rewardY + 14);
                // The hit box is the 16-pixel item square; rewards sit 25 pixels apart.
                if (mouseX >= rewardX && mouseX < rewardX + 16 && mouseY >= rewardY + 14 && mouseY < rewardY + 30) {
                    graphics.setComponentTooltipForNextFrame(font, Screen.getTooltipFromItem(this.minecraft, stack), mouseX, mouseY);
                }
                rewardX += 25;
            }
        }
        // Bonus levels are shown only when above zero.
        if (this.selected.rewardLevels > 0) {
            graphics.text(font, Component.literal("+" + this.selected.rewardLevels + " Level"), right - 55, rewardY + 18, 0xff68e58a, false);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
