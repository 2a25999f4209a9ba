// Stand-in for Minecraft's GuiGraphicsExtractor: no renderer, it writes down the text, items, tooltips and
// buttons that would be drawn, in drawing order. Fills and outlines draw no content and are not kept.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return drawn;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int width, int height, int color) {
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text.getString() + "\"");
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawn.add("text \"" + text.text() + "\"");
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\"");
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add("item " + stack);
    }

    /** The count is part of the item line already. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        drawn.add("tooltip " + lines.stream().map(Component::getString).toList());
    }

    public void button(Button button) {
        drawn.add("button \"" + button.getMessage().getString() + "\"" + (button.active ? "" : " (inactive)"));
    }
}
