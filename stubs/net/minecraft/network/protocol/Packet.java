// Stand-in for the Minecraft 1.20.1 API (Packet), written for this mod only.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
