/*
 * Draws a 22 by 22 button that shows the quest book item. It has a one-pixel border whose colour
 * changes on hover, a badge when ClientQuestState reports a ready quest, and a tooltip while
 * hovered.
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.DragonpathMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;

public class GuiButtonQuestBook extends GuiButton {
    public GuiButtonQuestBook(int id, int x, int y) {
        super(id, x, y, 22, 22, "");
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        if (!this.field_146125_m) {
            return;
        }

        // Hover is recomputed every frame from position and size. Right and bottom edges are
        // exclusive, so with x at 100 the columns 100 to 121 count as inside.
        this.field_146123_n = mouseX >= this.field_146128_h
                && mouseY >= this.field_146129_i
                && mouseX < this.field_146128_h + this.field_146120_f
                && mouseY < this.field_146129_i + this.field_146121_g;

        int border = this.field_146123_n ? 0xFFE0B84C : 0xFF6C5578;
        // The background is filled first, then the top, bottom, left and right one-pixel strips
        // are drawn over it.
        func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, 0xFF1B1422);
        func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + 1, border);
        func_73734_a(this.field_146128_h, this.field_146129_i + this.field_146121_g - 1, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, border);
        func_73734_a(this.field_146128_h, this.field_146129_i, this.field_146128_h + 1, this.field_146129_i + this.field_146121_g, border);
        func_73734_a(this.field_146128_h + this.field_146120_f - 1, this.field_146129_i, this.field_146128_h + this.field_146120_f, this.field_146129_i + this.field_146121_g, border);

        RenderHelper.func_74520_c();
        GlStateManager.func_179091_B();
        // The 16 pixel item icon at offset 3 leaves a 3 pixel margin on each side of the 22 pixel
        // button.
        mc.func_175599_af().func_180450_b(new ItemStack(DragonpathMod.QUEST_BOOK), this.field_146128_h + 3, this.field_146129_i + 3);
        RenderHelper.func_74518_a();

        if (ClientQuestState.hasReadyQuest()) {
            // The badge spans x+14 to x+23 and y-2 to y+7, so it overhangs the top-right corner by
            // one pixel to the right and two pixels upward.
            func_73734_a(this.field_146128_h + 14, this.field_146129_i - 2, this.field_146128_h + 23, this.field_146129_i + 7, 0xFFE9B949);
            mc.field_71466_p.func_78276_b("!", this.field_146128_h + 17, this.field_146129_i - 2, 0xFF301600);
        }
        if (this.field_146123_n) {
            // The tooltip is drawn through the currently open screen, so this button expects to be
            // drawn inside one.
            mc.field_71462_r.func_146279_a("Survival Steps öffnen", mouseX, mouseY);
        }
    }
}
