// Stand-in for Minecraft's trade screen: the trader's name; it has no offers.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MerchantScreen extends Screen {
    public MerchantScreen(Component title) {
        super(title);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(font, title, 0, 0, 0xff404040, false);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
}
