/*
 * Request by which the client asks for its quest state. The handler schedules a Runnable through
 * func_152344_a that sends the player a PacketQuestSync built by QuestManager.createSync.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.DragonpathMod;
import de.allaza.dragonpath.common.QuestManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketRequestSync implements IMessage {

    /**
     * There is no payload: both methods read and write nothing, so the message type alone is the
     * request.
     */
    @Override
    public void fromBytes(ByteBuf buf) {}

    @Override
    public void toBytes(ByteBuf buf) {}

    public static class Handler implements IMessageHandler<PacketRequestSync, IMessage> {
        @Override
        public IMessage onMessage(PacketRequestSync message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    DragonpathMod.NETWORK.sendTo(QuestManager.createSync(player), player);
                }
            });
            return null;
        }
    }
}
