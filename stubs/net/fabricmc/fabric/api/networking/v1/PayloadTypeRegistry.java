// Stand-in for Fabric API's PayloadTypeRegistry: one per direction; a payload travels as its type id, then its codec's bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry("serverbound");
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry("clientbound");

    private final String direction;
    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    /**
     * Returns nothing here, while Fabric API's register returns the registered type and codec; a
     * second registration of the same id throws in both.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + type.id() + " is already registered " + direction);
        }
    }

    @SuppressWarnings("unchecked")
    public byte[] encode(CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<? super RegistryFriendlyByteBuf, CustomPacketPayload>) codecs.get(id);
        if (codec == null) throw new IllegalStateException("Payload " + id + " is not registered " + direction);
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        ByteBufCodecs.STRING_UTF8.encode(buffer, id.toString());
        codec.encode(buffer, payload);
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }

    public CustomPacketPayload decode(byte[] bytes) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        buffer.writeBytes(bytes);
        Identifier id = Identifier.parse(ByteBufCodecs.STRING_UTF8.decode(buffer));
        StreamCodec<? super RegistryFriendlyByteBuf, ?> codec = codecs.get(id);
        if (codec == null) throw new IllegalStateException("Payload " + id + " is not registered " + direction);
        CustomPacketPayload payload = (CustomPacketPayload) codec.decode(buffer);
        if (buffer.isReadable()) throw new IllegalStateException(buffer.readableBytes() + " bytes left after " + id);
        return payload;
    }
}
