// Stand-in for the Minecraft 1.20.1 API (ClientGamePacketListener), written for this mod only.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
