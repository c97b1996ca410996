/*
 * Client request to rename a clone entity by id. The name is capped at 32 characters on both write
 * and read, and the server applies it only when the sender is that clone's controller and stands
 * within 8 blocks of it.
 */
package dev.valralio.network;

import dev.valralio.clone.PlayerCloneEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CloneRenamePacket(int entityId, String name)
{
    public static void encode(final CloneRenamePacket packet, final FriendlyByteBuf buffer)
    {
        buffer.m_130130_(packet.entityId);
        buffer.m_130072_(packet.name,32);
    }

    public static CloneRenamePacket decode(final FriendlyByteBuf buffer)
    {
        return new CloneRenamePacket(buffer.m_130242_(), buffer.m_130136_(32));
    }

    public static void handle(final CloneRenamePacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() ->
        {
            final ServerPlayer player = context.getSender();
            if(player == null)
                return;
            if(!(player.m_9236_().m_6815_(packet.entityId) instanceof PlayerCloneEntity clone))
                return;
            // Squared distance under 64 means closer than 8 blocks; the controller id is compared
            // against the sender's UUID as a string.
            if(player.m_20280_(clone) < 64.0D && player.m_20148_().toString().equals(clone.controllerId()))
                clone.renameClone(packet.name);
        });
        context.setPacketHandled(true);
    }
}
