/*
 * Carries an on/off flag and a duration in ticks, written as a boolean followed by a
 * variable-length int. The handler applies both to the client reroute state on the main thread,
 * and only when running on the physical client.
 */
package dev.valralio.network;

import dev.valralio.client.ClientRerouteState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record ClientReroutePacket(boolean active, int durationTicks)
{
    public static void encode(final ClientReroutePacket packet, final FriendlyByteBuf buffer)
    {
        buffer.writeBoolean(packet.active);
        buffer.m_130130_(packet.durationTicks);
    }

    public static ClientReroutePacket decode(final FriendlyByteBuf buffer)
    {
        return new ClientReroutePacket(buffer.readBoolean(), buffer.m_130242_());
    }

    public static void handle(final ClientReroutePacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        // DistExecutor keeps the client-only state class from being reached on a dedicated server;
        // the nested supplier is the shape it expects.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientRerouteState.apply(packet.active, packet.durationTicks)));
        context.setPacketHandled(true);
    }
}
