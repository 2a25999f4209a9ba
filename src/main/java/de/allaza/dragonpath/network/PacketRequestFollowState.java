/*
 * Asks whether a given entity is following the player. Inside a Runnable passed to func_152344_a,
 * the handler looks the entity up through FollowManager.getManageableTarget and answers with a
 * PacketFollowState for the same id.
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

public class PacketRequestFollowState implements IMessage {
    private int entityId;

    public PacketRequestFollowState() {}

    public PacketRequestFollowState(int entityId) {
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

    public static class Handler implements IMessageHandler<PacketRequestFollowState, IMessage> {
        @Override
        public IMessage onMessage(final PacketRequestFollowState message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    Entity target = FollowManager.getManageableTarget(player, message.entityId);
                    // An entity that getManageableTarget does not return for this player is
                    // reported as not following, so the request still gets an answer.
                    boolean following = target != null && FollowManager.isFollowing(target, player);
                    // The reply echoes the requested id, so the client can match it even when
                    // target is null.
                    DragonpathMod.NETWORK.sendTo(new PacketFollowState(message.entityId, following), player);
                }
            });
            return null;
        }
    }
}
