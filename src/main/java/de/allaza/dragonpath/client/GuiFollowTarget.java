/*
 * Shows a non-pausing panel for one entity, looked up by id in the client world, with a follow
 * toggle and a close button. Opening the screen asks the server for the current follow state. The
 * toggle's label is re-read from ClientEvents on every frame, so the server's reply shows up
 * without rebuilding the screen. Closing by button or by Escape both go through close().
 */
package de.allaza.dragonpath.client;

import de.allaza.dragonpath.DragonpathMod;
import de.allaza.dragonpath.network.PacketRequestFollowState;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;

import org.lwjgl.input.Keyboard;

public class GuiFollowTarget extends GuiScreen {
    private final int entityId;
    private GuiButton followButton;

    public GuiFollowTarget(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void func_73866_w_() {
        // This runs on open and again on each resize, so the buttons are rebuilt around the new
        // centre and the state request is sent again.
        int x = this.field_146294_l / 2;
        int y = this.field_146295_m / 2;
        this.followButton = new GuiButton(22354, x - 75, y + 4, 150, 20, ClientEvents.followLabel(this.entityId));
        this.field_146292_n.add(this.followButton);
        this.field_146292_n.add(new GuiButton(22355, x - 50, y + 30, 100, 20, "Schließen"));
        // The follow button is not handled in the click handler below. It is passed to
        // ClientEvents, which also supplies its label.
        ClientEvents.activateFollowButton(this.entityId, this.followButton);
        DragonpathMod.NETWORK.sendToServer(new PacketRequestFollowState(this.entityId));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        // The panel spans 240 by 115 pixels, starting 120 left of and 55 above the centre. The
        // buttons at centre+4 and centre+30 therefore fall inside it.
        int left = this.field_146294_l / 2 - 120;
        int top = this.field_146295_m / 2 - 55;
        func_73734_a(left, top, left + 240, top + 115, 0xEE17131B);
        func_73734_a(left, top, left + 240, top + 1, 0xFF9A76AE);
        func_73734_a(left, top + 114, left + 240, top + 115, 0xFF9A76AE);

        // If the world is null or the entity is not loaded, a fixed fallback name is shown.
        Entity entity = this.field_146297_k.field_71441_e == null ? null : this.field_146297_k.field_71441_e.func_73045_a(this.entityId);
        String name = entity == null ? "Friedliches Tier" : entity.func_145748_c_().func_150260_c();

        func_73732_a(this.field_146289_q, name, this.field_146294_l / 2, top + 13, 0xFFFFE3A0);
        func_73732_a(this.field_146289_q, "Begleitmodus", this.field_146294_l / 2, top + 27, 0xFFC8B8CE);
        func_73732_a(this.field_146289_q, "Schleichen + Rechtsklick: normale Tierinteraktion", this.field_146294_l / 2, top + 44, 0xFF887F8D);

        if (this.followButton != null) {
            this.followButton.field_146126_j = ClientEvents.followLabel(this.entityId);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k == 22355) {
            this.close();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Escape goes through close() instead of super, so the same follow-up step runs.
        if (keyCode == Keyboard.KEY_ESCAPE) {
            this.close();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while the panel is open.
        return false;
    }

    private void close() {
        this.field_146297_k.func_147108_a(null);
        // Game focus and mouse capture come back only if no other screen opened in place of this
        // one.
        if (this.field_146297_k.field_71462_r == null) {
            this.field_146297_k.func_71381_h();
        }
    }
}
