/*
 * Server-to-client packet that carries quest state as a single UTF-8 string. The format of the
 * string is defined entirely by the sending side.
 */
package de.allaza.dragonpath.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * data is encoded as one UTF-8 string field.
 */
public record QuestSyncPayload(String data) implements CustomPacketPayload {
    public static final Type<QuestSyncPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("whitysdragonpath", "quest_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, QuestSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, QuestSyncPayload::data,
            QuestSyncPayload::new
    );

    @Override
    public Type<QuestSyncPayload> type() {
        return TYPE;
    }
}
