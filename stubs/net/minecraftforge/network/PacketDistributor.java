// Stand-in for the Forge 47 API (PacketDistributor), written for this mod only.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** To one player (server to client). */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        // The supplier is read now; Forge reads it only when sending.
        return new PacketTarget(this, input.get());
    }

    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object argument;

        PacketTarget(PacketDistributor<?> distributor, Object argument) {
            this.distributor = distributor;
            this.argument = argument;
        }

        /** Host-internal: the distributor and its argument (the player for PLAYER). */
        public PacketDistributor<?> distributor() {
            return distributor;
        }

        public Object argument() {
            return argument;
        }
    }
}
