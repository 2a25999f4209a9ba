// Stand-in for Minecraft's Player: a name, an inventory and experience levels.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final String name;
    private final Inventory inventory;
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu();
    public int experienceLevel;

    protected Player(Level level, String name, UUID uuid, Inventory inventory) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
        this.inventory = inventory;
        setUUID(uuid);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(slot.index);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void giveExperienceLevels(int levels) {
        // Only the level is kept here, clamped at zero; Minecraft's Player also resets experience
        // progress and total experience when the level would drop below zero.
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /** The stand-in has survival mode only. */
    public boolean isSpectator() {
        return false;
    }
}
