// Stand-in for Minecraft's container menu. The stand-in's client reads the player's own Inventory object,
// so there are no slot changes to send.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void broadcastChanges() {
    }
}
