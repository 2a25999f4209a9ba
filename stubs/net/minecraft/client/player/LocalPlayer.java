// Stand-in for Minecraft's LocalPlayer: the client's copy of a player. It reads the server player's inventory
// object, which stands in for the game's slot syncing.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getName().getString(), serverPlayer.getUUID(), serverPlayer.getInventory());
    }
}
