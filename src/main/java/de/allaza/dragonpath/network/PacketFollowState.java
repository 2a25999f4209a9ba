/*
 * Reply that says whether one entity follows the player, written as an int entity id and then a
 * boolean, and read back in the same order. The handler passes both straight to the proxy's
 * acceptFollowState without scheduling, and CommonProxy's version ignores them.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.DragonpathMod;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketFollowState implements IMessage {

    public int entityId;
    public boolean following;

    public PacketFollowState() {}

    public PacketFollowState(int entityId, boolean following) {
        this.entityId = entityId;
        this.following = following;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        following = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(following);
    }

    public static class Handler implements IMessageHandler<PacketFollowState, IMessage> {
        @Override
        public IMessage onMessage(final PacketFollowState message, MessageContext ctx) {
            // The PacketRequestFollowState and PacketToggleFollow handlers send this, using the
            // entity id the client asked about.
            DragonpathMod.proxy.acceptFollowState(message.entityId, message.following);
            return null;
        }
    }
}
