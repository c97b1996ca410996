/*
 * Asks the server to start remote control for the sending player, carrying an entry vat position,
 * a target dimension id and a target vat position. encode and decode treat the three fields in the
 * same order, and handle passes them unchanged to RemoteControlManager.begin on the queued work
 * path.
 */
package dev.valralio.network;

import dev.valralio.clone.RemoteControlManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record RemoteControlPacket(BlockPos entryVat,
                                  ResourceLocation targetDimension,
                                  BlockPos targetVat) {
    public static void encode(RemoteControlPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.entryVat);
        buffer.m_130085_(packet.targetDimension);
        buffer.m_130064_(packet.targetVat);
    }

    public static RemoteControlPacket decode(FriendlyByteBuf buffer) {
        // Reads position, id, position in the order encode wrote them; swapping the two positions
        // would reverse entry and target vat.
        return new RemoteControlPacket(buffer.m_130135_(), buffer.m_130281_(), buffer.m_130135_());
    }

    public static void handle(RemoteControlPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sender nothing happens; no field is checked here before begin.
            if (player != null) RemoteControlManager.begin(player, packet.entryVat, packet.targetDimension, packet.targetVat);
        });
        context.setPacketHandled(true);
    }
}
