// Stand-in for the Forge 47 API (NetworkEvent), written for this mod only.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        /** sender: the server player for a client-to-server message, null for server-to-client. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Both sides share the caller's thread in this host: the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The message was handled in place; nothing waits on the flag here. */
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
