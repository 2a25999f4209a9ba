/*
 * Client-to-server quest request carrying an action code and a quest id string. The codec encodes
 * the byte first and then the UTF-8 string.
 */
package de.allaza.dragonpath.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * action selects the handler in NetworkHandler: 1 calls claim, 2 calls checkManually, and any
 * other value only triggers a sync.
 */
public record QuestActionPayload(byte action, String questId) implements CustomPacketPayload {
    public static final Type<QuestActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("whitysdragonpath", "quest_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, QuestActionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE, QuestActionPayload::action,
            ByteBufCodecs.STRING_UTF8, QuestActionPayload::questId,
            QuestActionPayload::new
    );

    @Override
    public Type<QuestActionPayload> type() {
        return TYPE;
    }
}
