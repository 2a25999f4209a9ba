/*
 * Draws a two-pane quest book screen. The left pane lists the chapters; the right pane shows
 * either a grid of the current chapter's quest nodes, joined by lines to their parents, or a
 * detail popup for one selected quest. Each render pass recomputes the panel geometry from the
 * screen size, rebuilds the node rectangles and draws at most one tooltip. The click and key
 * handlers reuse that stored geometry, so a render must come before input is handled. Quest data
 * comes from QuestRegistry, and status and task progress come from ClientQuestState; the screen
 * changes neither and only sends sync, check and claim packets to the server.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.DragonpathMod;
import de.allaza.dragonpath.common.Quest;
import de.allaza.dragonpath.common.QuestChapter;
import de.allaza.dragonpath.common.QuestManager;
import de.allaza.dragonpath.common.QuestRegistry;
import de.allaza.dragonpath.common.QuestTask;
import de.allaza.dragonpath.network.PacketCheckQuest;
import de.allaza.dragonpath.network.PacketClaimQuest;
import de.allaza.dragonpath.network.PacketRequestSync;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;

import org.lwjgl.input.Keyboard;

public class GuiQuestBook extends GuiScreen {

    /**
     * Chapter whose quests are listed; starts at START and changes only when a chapter row is
     * clicked.
     */
    private QuestChapter chapter = QuestChapter.START;
    /**
     * Id of the quest whose popup is open, or null for the graph view; cleared by Escape, the
     * popup's x, a chapter change, or a render that finds no matching quest in the current
     * chapter.
     */
    private String selected;
    /**
     * Node rectangles keyed by quest id, rebuilt on each graph render and emptied while a popup is
     * open, so a click can only select a node drawn in the last frame.
     */
    private final Map<String, Node> nodes = new HashMap<String, Node>();
    /**
     * Layout from the last render; the mouse handler hit-tests against these same values.
     */
    private int panelX, panelY, panelW, panelH, leftW;
    /**
     * Hover targets gathered during a render and reset at its start; after all drawing, an item
     * tooltip takes precedence over a text tooltip.
     */
    private ItemStack hoveredStack = ItemStack.field_190927_a;
    private List<String> hoveredText;

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Runs every time this method is called, not only on the first opening.
        DragonpathMod.NETWORK.sendToServer(new PacketRequestSync());
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        hoveredStack = ItemStack.field_190927_a;
        hoveredText = null;
        func_146276_q_();

        panelX = 8;
        panelY = 7;
        panelW = field_146294_l - 16;
        panelH = field_146295_m - 14;
        // The left column is a quarter of the panel, clamped to 106..142: panelW 400 gives 100 and
        // so 106, while panelW 640 gives 160 and so 142.
        leftW = Math.min(142, Math.max(106, panelW / 4));

        func_73734_a(panelX, panelY, panelX + panelW, panelY + panelH, 0xF0120F17);
        border(panelX, panelY, panelW, panelH, 0xFF756778);
        func_73734_a(panelX + 1, panelY + 1, panelX + leftW, panelY + panelH - 1, 0xEE201A27);
        func_73734_a(panelX + leftW, panelY + 1, panelX + leftW + 1, panelY + panelH - 1, 0xFF5C4A63);
        field_146289_q.func_175063_a(trim("Survival Steps", leftW - 14), panelX + 8, panelY + 9, 0xFFE6C36A);
        field_146289_q.func_78276_b(trim("Vom Holz zum Enderdrachen", leftW - 14), panelX + 8, panelY + 22, 0xFF9E91A4);

        drawChapters(mouseX, mouseY);
        if (selected == null) {
            drawQuestGraph(mouseX, mouseY);
            String credit = "\u00A9 Example Studio";
            field_146289_q.func_78276_b(credit,
                    panelX + panelW - field_146289_q.func_78256_a(credit) - 7,
                    panelY + panelH - 10, 0xFF514A55);
        } else {
            // Emptying the nodes while the popup is shown keeps clicks inside the popup from
            // reselecting a quest whose node sits underneath it.
            nodes.clear();
            drawDetails(mouseX, mouseY);
        }

        drawCloseButton(mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);

        if (!hoveredStack.func_190926_b()) {
            func_146285_a(hoveredStack, mouseX, mouseY);
        } else if (hoveredText != null) {
            func_146283_a(hoveredText, mouseX, mouseY);
        }
    }

    private void drawChapters(int mouseX, int mouseY) {
        int y = panelY + 43;
        for (QuestChapter value : QuestChapter.values()) {
            boolean active = value == chapter;
            // This row rectangle must match the one tested in the click handler.
            boolean hover = inside(mouseX, mouseY, panelX + 6, y, leftW - 12, 25);
            int color = active ? 0xFF4C345E : hover ? 0xFF34283E : 0xFF261F2D;
            func_73734_a(panelX + 6, y, panelX + leftW - 6, y + 25, color);
            if (active) func_73734_a(panelX + 6, y, panelX + 9, y + 25, 0xFFE2B84E);
            renderItem(value.icon, panelX + 12, y + 5);
            field_146289_q.func_78276_b(trim(value.title, leftW - 48), panelX + 34, y + 8,
                    active ? 0xFFFFE5A0 : 0xFFC7BCCB);
            // Marks a chapter holding any quest whose reward is waiting.
            if (chapterHasReady(value))
                field_146289_q.func_78276_b("!", panelX + leftW - 17, y + 8, 0xFFFFCD47);
            // Rows are 25 pixels tall with a 3-pixel gap; the click handler uses the same start
            // and stride.
            y += 28;
        }
    }

    private boolean chapterHasReady(QuestChapter value) {
        // Scans the whole registry once per chapter on every frame, stopping at the first READY
        // quest of that chapter.
        for (Quest quest : QuestRegistry.all())
            if (quest.chapter == value && ClientQuestState.status(quest.id) == QuestManager.READY)
                return true;
        return false;
    }

    private void drawQuestGraph(int mouseX, int mouseY) {
        nodes.clear();
        List<Quest> visible = questsInChapter();
        int graphX = panelX + leftW + 12;
        int graphW = panelW - leftW - 24;
        int graphH = panelH - 53;
        // Columns are about 68 pixels wide, with at least two: a graphW of 270 gives 3 columns
        // with an xGap of 90, so 7 quests take (7+2)/3 = 3 rows.
        int cols = Math.max(2, graphW / 68);
        int rows = Math.max(1, (visible.size() + cols - 1) / cols);
        int xGap = Math.max(52, graphW / cols);
        int yGap = Math.max(42, graphH / Math.max(1, rows));
        field_146289_q.func_175063_a(chapter.title, graphX, panelY + 10, 0xFFF0E4F2);
        for (int i = 0; i < visible.size(); i++) {
            Quest quest = visible.get(i);
            // Centers the 26-pixel node in its column; with an xGap of 90 the offset is 32.
            int x = graphX + (i % cols) * xGap + (xGap - 26) / 2;
            int y = panelY + 35 + (i / cols) * yGap;
            nodes.put(quest.id, new Node(x, y, 26, 26));
        }
        // All edges are drawn before any node, so the nodes are painted over the line ends that
        // meet their centers.
        for (Quest quest : visible) {
            Node to = nodes.get(quest.id);
            for (String parentId : quest.parents) {
                Node from = nodes.get(parentId);
                // A parent from another chapter has no node here, so no line is drawn for it.
                if (from == null) continue;
                drawLine(from.x + 13, from.y + 13, to.x + 13, to.y + 13,
                        ClientQuestState.status(parentId) == QuestManager.CLAIMED ? 0xFF5EAD72 : 0xFF55495A);
            }
        }
        for (Quest quest : visible) drawQuestNode(quest, nodes.get(quest.id), mouseX, mouseY);
    }

    private void drawQuestNode(Quest quest, Node node, int mouseX, int mouseY) {
        byte status = ClientQuestState.status(quest.id);
        int fill = status == QuestManager.CLAIMED ? 0xFF244F34
                : status == QuestManager.READY ? 0xFF6C4B16
                : status == QuestManager.AVAILABLE ? 0xFF3B2949 : 0xFF27242A;
        int edge = quest.id.equals(selected) ? 0xFFFFDD73
                : status == QuestManager.CLAIMED ? 0xFF6FD38A
                : status == QuestManager.READY ? 0xFFFFC34A
                : status == QuestManager.AVAILABLE ? 0xFF9170A8 : 0xFF565057;
        func_73734_a(node.x, node.y, node.x + node.w, node.y + node.h, fill);
        border(node.x, node.y, node.w, node.h, edge);
        // A LOCKED quest shows a question mark instead of its icon.
        if (status != QuestManager.LOCKED) renderItem(quest.icon, node.x + 5, node.y + 5);
        else field_146289_q.func_78276_b("?", node.x + 10, node.y + 9, 0xFF777077);
        if (status == QuestManager.CLAIMED) field_146289_q.func_78276_b("OK", node.x + 14, node.y - 3, 0xFF79EE94);
        if (status == QuestManager.READY) field_146289_q.func_78276_b("!", node.x + 20, node.y - 3, 0xFFFFD65A);
        if (inside(mouseX, mouseY, node.x, node.y, node.w, node.h)) {
            List<String> tip = new ArrayList<String>();
            tip.add(quest.title);
            tip.add(statusText(status));
            hoveredText = tip;
        }
    }

    private void drawDetails(int mouseX, int mouseY) {
        Quest quest = QuestRegistry.get(selected);
        // A stale or foreign selection is dropped and nothing is drawn on this frame; the graph
        // returns on the next render.
        if (quest == null || quest.chapter != chapter) {
            selected = null;
            return;
        }
        byte status = ClientQuestState.status(quest.id);
        int popX = panelX + leftW + 7;
        int popY = panelY + 31;
        int popW = panelW - leftW - 14;
        int popH = panelH - 42;
        func_73734_a(popX, popY, popX + popW, popY + popH, 0xFC16121A);
        border(popX, popY, popW, popH, 0xFFD2A94A);
        field_146289_q.func_175063_a(quest.title, popX + 7, popY + 7,
                status == QuestManager.LOCKED ? 0xFF888288 : 0xFFFFDE7A);
        field_146289_q.func_78276_b("x", popX + popW - 12, popY + 6, 0xFFE6DDE8);
        field_146289_q.func_78276_b(statusText(status), popX + 7, popY + 18, statusColor(status));
        List<String> wrapped = field_146289_q.func_78271_c(quest.description, popW - 14);
        int lineY = popY + 30;
        // At most five wrapped description lines are shown; the rest is cut off.
        int descriptionLines = Math.min(wrapped.size(), 5);
        for (int i = 0; i < descriptionLines; i++) {
            field_146289_q.func_78276_b(wrapped.get(i), popX + 7, lineY, 0xFFC8BEC9);
            lineY += 9;
        }
        int taskY = lineY + 3;
        // Two task columns are used only when the popup is at least 245 wide: popW 300 gives
        // columns 143 wide, and task 3 lands in column 1, row 1, at taskY + 9.
        int taskCols = popW >= 245 ? 2 : 1;
        int taskColW = (popW - 14) / taskCols;
        for (int i = 0; i < quest.tasks.size(); i++) {
            QuestTask task = quest.tasks.get(i);
            int tx = popX + 7 + (i % taskCols) * taskColW;
            int ty = taskY + (i / taskCols) * 9;
            // Progress is read by task index, so it depends on the order of quest.tasks.
            int current = ClientQuestState.progress(quest.id, i);
            boolean done = current >= task.target;
            String text = (done ? TextFormatting.GREEN + "[x] " : TextFormatting.GRAY + "- ")
                    + task.label + " " + current + "/" + task.target;
            field_146289_q.func_78276_b(trim(text, taskColW - 6), tx, ty, 0xFFFFFFFF);
        }
        int taskRows = (quest.tasks.size() + taskCols - 1) / taskCols;
        // Rewards sit 61 pixels above the popup's bottom unless the task rows reach lower, in
        // which case they follow 5 pixels below the last row.
        int rewardY = Math.max(taskY + taskRows * 9 + 5, popY + popH - 61);
        field_146289_q.func_78276_b("Belohnungen", popX + 7, rewardY, 0xFFE0C875);
        // Reward icons start 77 pixels into the popup and are placed 25 pixels apart.
        int ix = popX + 77;
        for (ItemStack reward : quest.rewards) {
            renderItem(reward, ix, rewardY - 4);
            field_146289_q.func_78276_b("x" + reward.func_190916_E(), ix + 9, rewardY + 8, 0xFFFFFFFF);
            // Only the 18x18 area of a reward icon sets the item tooltip.
            if (inside(mouseX, mouseY, ix, rewardY - 4, 18, 18)) hoveredStack = reward;
            ix += 25;
        }
        if (quest.rewardLevels > 0)
            field_146289_q.func_78276_b("+" + quest.rewardLevels + " Level",
                    popX + popW - 60, rewardY, 0xFF83D691);
        int buttonY = popY + popH - 27;
        boolean ready = status == QuestManager.READY;
        boolean available = status == QuestManager.AVAILABLE;
        boolean buttonHover = inside(mouseX, mouseY, popX + 7, buttonY, popW - 14, 20);
        int buttonColor = ready ? (buttonHover ? 0xFF896727 : 0xFF6D5220)
                : available ? (buttonHover ? 0xFF5B3D6D : 0xFF4C345E) : 0xFF312C34;
        func_73734_a(popX + 7, buttonY, popX + popW - 7, buttonY + 20, buttonColor);
        border(popX + 7, buttonY, popW - 14, 20,
                ready ? 0xFFFFD266 : available ? 0xFFAD80C7 : 0xFF5E5861);
        String label = status == QuestManager.CLAIMED ? "Belohnung abgeholt"
                : ready ? "BELOHNUNG ABHOLEN"
                : available ? "AUFGABEN PR\u00dcFEN" : "Quest ist noch gesperrt";
        // Centers the label within the full popup width.
        int labelX = popX + (popW - field_146289_q.func_78256_a(label)) / 2;
        field_146289_q.func_78276_b(label, labelX, buttonY + 6,
                ready ? 0xFFFFF0B0 : available ? 0xFFF0DDF5 : 0xFF8D878F);
        // This tooltip appears only when the button would send a check.
        if (buttonHover && available) {
            hoveredText = new ArrayList<String>();
            hoveredText.add("Pr\u00FCft Inventar, Haupt-/Nebenhand, R\u00FCstung und Umgebung");
            hoveredText.add("Vollst\u00E4ndig erkannte Schritte bleiben dauerhaft gespeichert");
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // Only the left button is handled here; every other button, and any left click that hits
        // nothing, is passed on to super.
        if (mouseButton == 0) {
            // Checked first, with the same rectangle that drawCloseButton draws.
            if (inside(mouseX, mouseY, panelX + panelW - 21, panelY + 5, 16, 16)) {
                field_146297_k.func_147108_a(null);
                // The follow-up call runs only if field_71462_r is still null after the screen was
                // set to null.
                if (field_146297_k.field_71462_r == null) field_146297_k.func_71381_h();
                return;
            }
            // Repeats the layout of drawChapters (start at panelY + 43, stride 28) to find the
            // chapter that was clicked.
            int y = panelY + 43;
            for (QuestChapter value : QuestChapter.values()) {
                if (inside(mouseX, mouseY, panelX + 6, y, leftW - 12, 25)) {
                    chapter = value;
                    selected = null;
                    return;
                }
                y += 28;
            }
            // This loop is empty while a popup is open, because the render cleared nodes.
            for (Map.Entry<String, Node> entry : nodes.entrySet()) {
                Node node = entry.getValue();
                if (inside(mouseX, mouseY, node.x, node.y, node.w, node.h)) {
                    selected = entry.getKey();
                    return;
                }
            }
            if (selected != null) {
                int popX = panelX + leftW + 7;
                int popY = panelY + 31;
                int popW = panelW - leftW - 14;
                int popH = panelH - 42;
                // The hit area is 16x16 near the popup's top-right corner, around the drawn x.
                if (inside(mouseX, mouseY, popX + popW - 17, popY + 2, 16, 16)) {
                    selected = null;
                    return;
                }
                int buttonY = popY + popH - 27;
                // The button acts only for a ready (claim) or available (check) quest. The status
                // shown here is not changed locally; it updates only through ClientQuestState.
                if (inside(mouseX, mouseY, popX + 7, buttonY, popW - 14, 20)) {
                    // Status is read again at click time; CLAIMED and LOCKED quests fall through
                    // to super.
                    byte status = ClientQuestState.status(selected);
                    if (status == QuestManager.READY) {
                        DragonpathMod.NETWORK.sendToServer(new PacketClaimQuest(selected));
                        return;
                    }
                    if (status == QuestManager.AVAILABLE) {
                        DragonpathMod.NETWORK.sendToServer(new PacketCheckQuest(selected));
                        return;
                    }
                }
            }
        }
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape first closes an open popup, and only a second press closes the book.
        if (keyCode == Keyboard.KEY_ESCAPE && selected != null) {
            selected = null;
            return;
        }
        // J closes the book directly, even with a popup open.
        if (keyCode == Keyboard.KEY_J || keyCode == Keyboard.KEY_ESCAPE) {
            // The same follow-up as the close button runs when field_71462_r stays null.
            field_146297_k.func_147108_a(null);
            if (field_146297_k.field_71462_r == null) field_146297_k.func_71381_h();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    private List<Quest> questsInChapter() {
        List<Quest> result = new ArrayList<Quest>();
        // Keeps the order of QuestRegistry.all(), which fixes each quest's grid slot.
        for (Quest quest : QuestRegistry.all()) if (quest.chapter == chapter) result.add(quest);
        return result;
    }

    private void renderItem(ItemStack stack, int x, int y) {
        RenderHelper.func_74520_c();
        GlStateManager.func_179091_B();
        field_146296_j.func_180450_b(stack, x, y);
        RenderHelper.func_74518_a();
    }

    private void drawCloseButton(final int mouseX, final int mouseY) {
        int x = panelX + panelW - 21;
        int y = panelY + 5;
        boolean hover = inside(mouseX, mouseY, x, y, 16, 16);
        func_73734_a(x, y, x + 16, y + 16, hover ? 0xFF5A345F : 0xFF302735);
        border(x, y, 16, 16, hover ? 0xFFFFD266 : 0xFF756778);
        field_146289_q.func_78276_b("x", x + 5, y + 4, hover ? 0xFFFFF0B0 : 0xFFE6DDE8);
        if (hover) {
            hoveredText = new ArrayList<String>();
            hoveredText.add("Questbuch schlie\u00DFen");
        }
    }

    private String trim(String text, int maxWidth) {
        // Text that fits is returned unchanged; otherwise it is cut to maxWidth minus the width of
        // "...", but to no less than 10, so a very small maxWidth can still produce text wider
        // than maxWidth.
        if (field_146289_q.func_78256_a(text) <= maxWidth) return text;
        return field_146289_q.func_78269_a(text, Math.max(10,
                maxWidth - field_146289_q.func_78256_a("..."))) + "...";
    }

    private String statusText(byte status) {
        // Any value other than the three known statuses is shown as locked; statusColor falls back
        // in the same way.
        if (status == QuestManager.CLAIMED) return "Abgeschlossen";
        if (status == QuestManager.READY) return "Belohnung wartet";
        if (status == QuestManager.AVAILABLE) return "Aktiv";
        return "Gesperrt";
    }

    private int statusColor(byte status) {
        if (status == QuestManager.CLAIMED) return 0xFF78D58C;
        if (status == QuestManager.READY) return 0xFFFFC95C;
        if (status == QuestManager.AVAILABLE) return 0xFFBB94D2;
        return 0xFF888288;
    }

    private void border(int x, int y, int w, int h, int color) {
        // Four strips one pixel thick, one along each edge; w and h include the border.
        func_73734_a(x, y, x + w, y + 1, color);
        func_73734_a(x, y + h - 1, x + w, y + h, color);
        func_73734_a(x, y, x + 1, y + h, color);
        func_73734_a(x + w - 1, y, x + w, y + h, color);
    }

    // Bresenham line drawn with 2x2 pixel blocks.
    private void drawLine(int x1, int y1, int x2, int y2, int color) {
        // For a step from (0,0) to (3,1): dx=3, dy=-1 and err starts at 2, and the blocks are
        // drawn at (0,0), (1,0), (2,1) and (3,1), with both end points included.
        int dx = Math.abs(x2 - x1), sx = x1 < x2 ? 1 : -1;
        int dy = -Math.abs(y2 - y1), sy = y1 < y2 ? 1 : -1;
        int err = dx + dy;
        while (true) {
            func_73734_a(x1, y1, x1 + 2, y1 + 2, color);
            if (x1 == x2 && y1 == y2) break;
            int e2 = 2 * err;
            // The two tests are separate, so a diagonal step moves x and y in the same pass.
            if (e2 >= dy) {
                err += dy;
                x1 += sx;
            }
            if (e2 <= dx) {
                err += dx;
                y1 += sy;
            }
        }
    }

    private boolean inside(int mx, int my, int x, int y, int w, int h) {
        // Half-open test: with x=10 and w=16, mouse x values 10 to 25 count as inside and 26 does
        // not.
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    /**
     * One node's screen rectangle, kept so that a click can be matched to the quest drawn there.
     */
    private static class Node {
        final int x, y, w, h;

        Node(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }
}
