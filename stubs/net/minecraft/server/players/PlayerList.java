// Stand-in for Minecraft's PlayerList: joins, respawns and dimension changes.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.ServerStatsCounter;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    /** The player appears in the overworld at 0 64 0, then the join event fires. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name, UUID.randomUUID(), new ServerStatsCounter());
        // Always 0 64 0 here; the game places a new player at the world spawn or a saved position.
        player.setPos(0, 64, 0);
        players.add(player);
        server.overworld().addFreshEntity(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, new PacketSender() { }, server);
        return player;
    }

    /** A new player object for the same person at the overworld spawn; copyOnDeath attachments come along. */
    public ServerPlayer respawn(ServerPlayer dead) {
        // No Fabric respawn event fires here, unlike AFTER_RESPAWN in the game.
        ServerPlayer player = new ServerPlayer(server, server.overworld(), dead.getName().getString(), dead.getUUID(), dead.getStats());
        player.copyAttachmentsOnDeath(dead);
        player.setPos(0, 64, 0);
        dead.level().removeEntity(dead);
        players.set(players.indexOf(dead), player);
        server.overworld().addFreshEntity(player);
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel destination) {
        player.level().removeEntity(player);
        destination.addFreshEntity(player);
    }
}
