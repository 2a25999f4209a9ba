/*
 * Defines a quest book item that stacks to one. Right-clicking it asks the proxy to open the quest
 * GUI and always reports success, and its tooltip shows three fixed lines.
 */
package de.allaza.dragonpath.common;

import de.allaza.dragonpath.DragonpathMod;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class ItemQuestBook extends Item {

    public ItemQuestBook() {
        setRegistryName("whitysdragonpath", "quest_book");
        func_77655_b("whitysdragonpath.quest_book");
        func_77637_a(CreativeTabs.field_78026_f);
        func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        // The proxy is called only when world.field_72995_K is set, but the result is SUCCESS in
        // every case and carries the unchanged stack from that hand.
        if (world.field_72995_K) {
            DragonpathMod.proxy.openQuestGui(player);
        }
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, player.func_184586_b(hand));
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        // The lines are fixed German text and do not depend on the stack, world or flag.
        tooltip.add(TextFormatting.LIGHT_PURPLE + "Dein Weg vom ersten Holz bis zum Enderdrachen");
        tooltip.add(TextFormatting.GRAY + "Rechtsklick: Questbuch öffnen");
        tooltip.add(TextFormatting.DARK_GRAY + "© Sample Workshop");
    }
}
