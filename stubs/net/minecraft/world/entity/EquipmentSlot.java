// Stand-in for Minecraft's EquipmentSlot; index is the slot in the player's inventory, -1 for the selected one.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    public final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }
}
