// Stand-in for Fabric API's PacketSender: the mod takes it from the join event without using it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
