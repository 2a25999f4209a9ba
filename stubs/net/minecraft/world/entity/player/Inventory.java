// Stand-in for Minecraft's player inventory: 36 main slots (0-8 the hotbar), armour in 36-39 (feet to head),
// the off hand in 40.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;
    private static final int OFFHAND = 40;

    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /**
     * Fills stacks of the same item first (the selected slot, the off hand, then the main slots), then empty
     * main slots, each up to the item's max stack size. Answers false when something is left over; the
     * leftover stays in stack.
     */
    public boolean add(ItemStack stack) {
        while (!stack.isEmpty()) {
            int slot = slotWithRemainingSpace(stack);
            if (slot < 0) slot = freeSlot();
            if (slot < 0) return false;
            if (items[slot].isEmpty()) {
                items[slot] = stack.split(stack.getMaxStackSize());
            } else {
                ItemStack target = items[slot];
                int moved = Math.min(stack.getCount(), target.getMaxStackSize() - target.getCount());
                target.setCount(target.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        return true;
    }

    private int slotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceFor(items[selected], stack)) return selected;
        if (hasRemainingSpaceFor(items[OFFHAND], stack)) return OFFHAND;
        for (int slot = 0; slot < MAIN_SIZE; slot++) {
            if (hasRemainingSpaceFor(items[slot], stack)) return slot;
        }
        return -1;
    }

    private static boolean hasRemainingSpaceFor(ItemStack target, ItemStack stack) {
        return !target.isEmpty() && ItemStack.isSameItemSameComponents(target, stack) && target.getCount() < target.getMaxStackSize();
    }

    private int freeSlot() {
        for (int slot = 0; slot < MAIN_SIZE; slot++) {
            if (items[slot].isEmpty()) return slot;
        }
        return -1;
    }
}
