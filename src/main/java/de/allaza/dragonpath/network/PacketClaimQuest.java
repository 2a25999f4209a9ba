/*
 * Message that names a quest to claim. On receipt, the handler takes the EntityPlayerMP from the
 * server handler. Inside a Runnable passed to func_152344_a, it calls QuestManager.claim and then
 * sends that player a new PacketQuestSync, so the client sees the state after the claim.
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

public class PacketClaimQuest implements IMessage {
    private String questId;

    /**
     * Used when the message is decoded; questId stays null until fromBytes runs.
     */
    public PacketClaimQuest() {}

    public PacketClaimQuest(String questId) {
        this.questId = questId;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The wire format is one UTF-8 string, matching what toBytes writes.
        questId = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, questId);
    }

    public static class Handler implements IMessageHandler<PacketClaimQuest, IMessage> {
        @Override
        public IMessage onMessage(final PacketClaimQuest message, MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    QuestManager.claim(player, message.questId);
                    DragonpathMod.NETWORK.sendTo(QuestManager.createSync(player), player);
                }
            });
            // Returns null because the answer is the separate PacketQuestSync.
            return null;
        }
    }
}
