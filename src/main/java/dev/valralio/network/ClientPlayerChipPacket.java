/*
 * Server-to-client message carrying the item in a player's chip socket, sent by
 * PlayerChipSlotPacket after every request. The stack is written and read whole, and the handler
 * stores it in the client-side chip state.
 */
package dev.valralio.network;

import dev.valralio.client.ClientPlayerChipState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record ClientPlayerChipPacket(ItemStack chip)
{
    public static void encode(final ClientPlayerChipPacket packet, final FriendlyByteBuf buffer)
    {
        buffer.m_130055_(packet.chip);
    }

    public static ClientPlayerChipPacket decode(final FriendlyByteBuf buffer)
    {
        return new ClientPlayerChipPacket(buffer.m_130267_());
    }

    public static void handle(final ClientPlayerChipPacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        // Deferred to the main thread, as network handlers run off it.
        context.enqueueWork(() -> ClientPlayerChipState.set(packet.chip));
        context.setPacketHandled(true);
    }
}
