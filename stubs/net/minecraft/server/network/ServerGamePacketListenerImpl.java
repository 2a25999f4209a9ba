// Stand-in for Minecraft's player connection: the encoded packets waiting in each direction.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final Deque<byte[]> clientbound = new ArrayDeque<>();
    public final Deque<byte[]> serverbound = new ArrayDeque<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }
}
