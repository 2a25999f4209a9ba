/*
 * Client-to-server request that names an entity by network id and carries a one-byte action code.
 * The codec writes the byte and then the id as a variable-length int, and reads them back in the
 * same order.
 */
package de.allaza.dragonpath.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * In NetworkHandler, action 1 toggles following. Any other value only asks for the current state.
 */
public record FollowActionPayload(byte action, int entityId) implements CustomPacketPayload {
    /**
     * Client and server must register this same identifier for the payload to be routed.
     */
    public static final Type<FollowActionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("whitysdragonpath", "follow_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FollowActionPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BYTE, FollowActionPayload::action,
            ByteBufCodecs.VAR_INT, FollowActionPayload::entityId,
            FollowActionPayload::new
    );

    @Override
    public Type<FollowActionPayload> type() {
        return TYPE;
    }
}
