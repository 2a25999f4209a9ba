/*
 * Models quest requirements as objects that report how far a player has progressed toward a fixed
 * target. Each static factory returns an anonymous subclass whose current method re-reads live
 * player state on every call: inventory slots, worn equipment, experience level, blocks around the
 * player, or stored quest data. Nothing is cached between calls. With a non-negative target, no
 * implementation reports more than target, so a caller can test completion with current >= target.
 * anyOf nests other tasks and reduces them to a single 0-or-1 step.
 */
package de.allaza.dragonpath.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public abstract class QuestTask {
    /**
     * Display text only; no method here reads it.
     */
    public final String label;
    /**
     * Progress needed for completion, and also the cap that most implementations apply to their
     * result through Math.min.
     */
    public final int target;

    protected QuestTask(String label, int target) {
        this.label = label;
        this.target = target;
    }

    /**
     * Recomputed from scratch on each call, so it reflects items dropped or armor removed since
     * the last check.
     */
    public abstract int current(ServerPlayer player);

    /**
     * The combined task always has target 1, whatever the alternatives' own targets are.
     */
    public static QuestTask anyOf(String label, QuestTask... alternatives) {
        return new QuestTask(label, 1) {
            @Override
            public int current(ServerPlayer player) {
                for (QuestTask alternative : alternatives) {
                    // Each alternative is judged against its own target. The loop stops at the
                    // first satisfied one, so later alternatives are not evaluated, and an empty
                    // array yields 0.
                    if (alternative.current(player) >= alternative.target) {
                        return 1;
                    }
                }
                return 0;
            }
        };
    }

    public static QuestTask items(String label, int target, ItemLike... accepted) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                int count = 0;
                for (ItemStack stack : carriedStacks(player)) {
                    // Empty slots are skipped before they are compared against the accepted items.
                    if (stack.isEmpty()) continue;
                    for (ItemLike item : accepted) {
                        if (stack.is(item.asItem())) {
                            count += stack.getCount();
                            // The break makes a stack that matches several accepted entries count
                            // only once.
                            break;
                        }
                    }
                }
                // For example, stacks of 40 and 30 with target 64 give 70, which is reported as
                // 64.
                return Math.min(count, target);
            }
        };
    }

    public static QuestTask taggedItems(String label, int target, TagKey<Item> tag) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                int count = 0;
                for (ItemStack stack : carriedStacks(player)) {
                    if (stack.is(tag)) {
                        count += stack.getCount();
                    }
                }
                return Math.min(count, target);
            }
        };
    }

    public static QuestTask flag(String label, String key, int target) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                // Reads the integer kept under key in the player's quest data, capped at target.
                return Math.min(QuestManager.getInt(QuestManager.data(player), key), target);
            }
        };
    }

    public static QuestTask fullArmor(String label, Item boots, Item legs, Item chest, Item helmet) {
        // The target is fixed at 4, one per armor slot. A piece only counts when its item matches
        // exactly.
        return new QuestTask(label, 4) {
            @Override
            public int current(ServerPlayer player) {
                int count = 0;
                if (player.getItemBySlot(EquipmentSlot.FEET).is(boots)) count++;
                if (player.getItemBySlot(EquipmentSlot.LEGS).is(legs)) count++;
                if (player.getItemBySlot(EquipmentSlot.CHEST).is(chest)) count++;
                if (player.getItemBySlot(EquipmentSlot.HEAD).is(helmet)) count++;
                return count;
            }
        };
    }

    public static QuestTask enchanted(String label, int target) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                int count = 0;
                for (ItemStack stack : carriedStacks(player)) {
                    if (stack.isEnchanted()) {
                        // Counts slots holding an enchanted stack, not the number of items in
                        // them.
                        count++;
                    }
                }
                return Math.min(count, target);
            }
        };
    }

    public static QuestTask levels(String label, int target) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                return Math.min(player.experienceLevel, target);
            }
        };
    }

    public static QuestTask potion(String label, Holder<MobEffect> effect, int target) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                int count = 0;
                for (ItemStack stack : carriedStacks(player)) {
                    PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
                    if (contents == null) continue;
                    // A stack counts with its full size once at least one of its effects matches,
                    // so a stack of 3 matching potions adds 3.
                    for (MobEffectInstance instance : contents.getAllEffects()) {
                        if (instance.getEffect().is(effect)) {
                            count += stack.getCount();
                            break;
                        }
                    }
                }
                return Math.min(count, target);
            }
        };
    }

    public static QuestTask nearBlock(String label, Block block, int target, int radius) {
        return new QuestTask(label, target) {
            @Override
            public int current(ServerPlayer player) {
                BlockPos center = player.blockPosition();
                int count = 0;
                // Scans a cube of side 2*radius+1 around the player's block position; radius 3
                // checks 343 positions.
                for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
                    if (player.level().getBlockState(pos).is(block)) {
                        count++;
                        if (count >= target) {
                            // Returns early once enough blocks are found, which avoids scanning
                            // the rest of the cube.
                            return target;
                        }
                    }
                }
                return count;
            }
        };
    }

    /**
     * Collects every slot the inventory reports, in index order, including empty ones. Each
     * item-counting task walks this list.
     */
    private static List<ItemStack> carriedStacks(ServerPlayer player) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            stacks.add(player.getInventory().getItem(i));
        }
        return stacks;
    }
}
