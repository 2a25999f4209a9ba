/*
 * Asks the server to flip whether an entity follows the player. Inside a Runnable passed to
 * func_152344_a, the handler calls FollowManager.toggle and then replies with a PacketFollowState
 * that carries the resulting state.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.DragonpathMod;
import de.allaza.dragonpath.common.FollowManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketToggleFollow implements IMessage {
    private int entityId;

    public PacketToggleFollow() {}

    public PacketToggleFollow(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    public static class Handler implements IMessageHandler<PacketToggleFollow, IMessage> {
        @Override
        public IMessage onMessage(final PacketToggleFollow message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    FollowManager.toggle(player, message.entityId);
                    // The state is read again after toggle rather than inverted locally, so the
                    // reply matches what FollowManager now holds; a target that cannot be managed
                    // is reported as false.
                    Entity target = FollowManager.getManageableTarget(player, message.entityId);
                    boolean following = target != null && FollowManager.isFollowing(target, player);
                    // The reply keeps the requested id, even when no target was found.
                    DragonpathMod.NETWORK.sendTo(new PacketFollowState(message.entityId, following), player);
                }
            });
            return null;
        }
    }
}
