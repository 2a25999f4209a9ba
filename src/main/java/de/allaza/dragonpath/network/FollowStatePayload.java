/*
 * Server-to-client reply stating whether an entity follows the player. It is sent after each
 * follow action, including actions that only query.
 */
package de.allaza.dragonpath.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * entityId echoes the id from the request, so the client can match the reply to the entity it
 * asked about.
 */
public record FollowStatePayload(int entityId, boolean following) implements CustomPacketPayload {
    public static final Type<FollowStatePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("whitysdragonpath", "follow_state"));
    /**
     * Field order in the codec fixes the wire layout: varint id first, then the boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FollowStatePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, FollowStatePayload::entityId,
            ByteBufCodecs.BOOL, FollowStatePayload::following,
            FollowStatePayload::new
    );

    @Override
    public Type<FollowStatePayload> type() {
        return TYPE;
    }
}
