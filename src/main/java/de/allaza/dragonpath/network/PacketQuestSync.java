/*
 * Carries a player's quest states as a list of entries, each with an id, a status byte and an
 * array of progress ints. Server handlers build it through QuestManager.createSync. On arrival,
 * the handler gives the whole message to the proxy's acceptSync.
 */
package de.allaza.dragonpath.network;

import de.allaza.dragonpath.DragonpathMod;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketQuestSync implements IMessage {

    public final List<Entry> entries = new ArrayList<Entry>();

    @Override
    public void fromBytes(ByteBuf buf) {
        // Clears the list first so a reused instance keeps no entries from an earlier read.
        entries.clear();
        // Layout: an unsigned short entry count, then for each entry a UTF-8 id, a status byte, an
        // unsigned byte count and that many ints.
        int size = buf.readUnsignedShort();
        for (int i = 0; i < size; i++) {
            Entry entry = new Entry();
            entry.id = ByteBufUtils.readUTF8String(buf);
            entry.status = buf.readByte();
            int count = buf.readUnsignedByte();
            entry.progress = new int[count];
            for (int j = 0; j < count; j++) {
                entry.progress[j] = buf.readInt();
            }
            entries.add(entry);
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Only the low 16 bits of the size and the low 8 bits of each progress length are written,
        // so up to 65535 entries and 255 values per entry read back intact.
        buf.writeShort(entries.size());
        for (Entry entry : entries) {
            ByteBufUtils.writeUTF8String(buf, entry.id);
            buf.writeByte(entry.status);
            buf.writeByte(entry.progress.length);
            for (int value : entry.progress) {
                buf.writeInt(value);
            }
        }
    }

    public static class Entry {
        public String id;
        public byte status;
        public int[] progress;
    }

    public static class Handler implements IMessageHandler<PacketQuestSync, IMessage> {
        @Override
        public IMessage onMessage(final PacketQuestSync message, MessageContext ctx) {
            DragonpathMod.proxy.acceptSync(message);
            return null;
        }
    }
}
