// Stand-in for the Minecraft 1.20.1 API (Connection), written for this mod only.
package net.minecraft.network;

// No sockets: client and server share one JVM; this only names the link in packet handlers.
public class Connection {
}
