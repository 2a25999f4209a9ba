// Stand-in for Minecraft's ServerPlayer: its connection, statistics, chat and drops.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final ServerStatsCounter stats;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid, ServerStatsCounter stats) {
        super(level, name, uuid, new Inventory());
        this.server = server;
        this.stats = stats;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void sendSystemMessage(Component message) {
        // Printed to standard output; the game sends it to the player's client.
        System.out.println("[chat " + getName().getString() + "] " + message.getString());
    }

    /** Throws the stack into the world at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        // Spawned at the feet with no motion and throwRandomly unused; the game drops it below eye
        // height with a throw.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
        stack.setCount(0);
        level().addFreshEntity(entity);
        System.out.println("[drop] " + getName().getString() + " dropped " + entity.getItem());
        return entity;
    }
}
