// Stand-in for the part of Minecraft's GUI that holds the open screen.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** The new screen is set first, then initialised with the window size, then AFTER_INIT fires; the change is printed. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        System.out.println(screen == null ? "[screen] closed" : "[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        if (screen != null) {
            screen.init(minecraft, Minecraft.WIDTH, Minecraft.HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, screen, Minecraft.WIDTH, Minecraft.HEIGHT);
        }
    }
}
