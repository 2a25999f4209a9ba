// Stand-in for Fabric API's ClientPlayNetworking: payloads leave as bytes on the client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.connection == null) throw new IllegalStateException("Cannot send packets when not in game");
        client.connection.serverbound.add(PayloadTypeRegistry.serverboundPlay().encode(payload));
    }

    /** The game's side: decodes a packet that arrived from the server and hands it to its receiver. */
    @SuppressWarnings("unchecked")
    public static void receive(Minecraft client, byte[] bytes) {
        CustomPacketPayload payload = PayloadTypeRegistry.clientboundPlay().decode(bytes);
        System.out.println("[packet to client] " + payload.type().id() + ", " + bytes.length + " bytes");
        PlayPayloadHandler<CustomPacketPayload> handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type().id());
        if (handler == null) throw new IllegalStateException("No client receiver for " + payload.type().id());
        handler.receive(payload, new Context(client));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    /**
     * This context holds only the client; Fabric API's also gives the player and a response
     * sender.
     */
    public record Context(Minecraft client) {
    }
}
