// Stand-in for Minecraft's inventory screen: its title and the items it shows.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    private final Player player;

    public InventoryScreen(Player player) {
        super(Component.literal("Inventory"));
        this.player = player;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // No slot frames, player model or recipe book button are drawn, though Minecraft's
        // inventory screen shows all of them.
        graphics.text(font, title, 0, 0, 0xff404040, false);
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) graphics.item(player.getInventory().getItem(slot), 0, 0);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
