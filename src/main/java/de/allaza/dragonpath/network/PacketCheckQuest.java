/*
 * Message that names one quest to check. On receipt, the handler takes the EntityPlayerMP from the
 * server handler. Inside a Runnable given to func_152344_a, it runs QuestManager.checkManually and
 * then sends that player a fresh PacketQuestSync, so the reply reflects the check.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.DragonpathMod;
import de.allaza.dragonpath.common.QuestManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketCheckQuest implements IMessage {
    private String questId;

    /**
     * Used when the message is decoded; questId stays null until fromBytes fills it.
     */
    public PacketCheckQuest() {}

    public PacketCheckQuest(String questId) {
        this.questId = questId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Reads the single UTF-8 string that toBytes writes, so the two must stay in step.
        questId = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, questId);
    }

    public static class Handler implements IMessageHandler<PacketCheckQuest, IMessage> {
        @Override
        public IMessage onMessage(final PacketCheckQuest message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    QuestManager.checkManually(player, message.questId);
                    DragonpathMod.NETWORK.sendTo(QuestManager.createSync(player), player);
                }
            });
            // There is no direct reply here; the sync goes out as its own message.
            return null;
        }
    }
}
