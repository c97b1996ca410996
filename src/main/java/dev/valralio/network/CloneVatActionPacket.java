/*
 * Client request for one of four actions on a clone vat at a position: rename it, release, open
 * remote clone selection, or request a clone entity. Every field is sent for each action, but the
 * server uses the entity id only for sending a clone and the name only for renaming. The handler
 * requires the sender to be within 8 blocks of the block's centre and a clone vat block entity at
 * that position.
 */
package dev.valralio.network;

import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.clone.RemoteControlManager;
import dev.valralio.machine.CloneVatBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CloneVatActionPacket(BlockPos pos, int action, int entityId, String name)
{
    /**
     * Action codes travel as one byte; values other than these four match no branch and are
     * ignored.
     */
    public static final int RENAME = 0;
    public static final int SEND_CLONE = 1;
    public static final int RELEASE = 2;
    public static final int OPEN_REMOTE = 3;

    public static void encode(final CloneVatActionPacket packet, final FriendlyByteBuf buffer)
    {
        buffer.m_130064_(packet.pos);
        buffer.writeByte(packet.action);
        buffer.m_130130_(packet.entityId);
        buffer.m_130072_(packet.name, 32);
    }

    public static CloneVatActionPacket decode(final FriendlyByteBuf buffer)
    {
        return new CloneVatActionPacket(buffer.m_130135_(), buffer.readByte(), buffer.m_130242_(), buffer.m_130136_(32));
    }

    public static void handle(final CloneVatActionPacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() ->
        {
            final ServerPlayer player = context.getSender();
            // Squared distance to the block centre, so 64 is 8 blocks; e.g. standing 9 blocks away
            // gives 81 and the request is dropped.
            if(player == null || player.m_20275_(packet.pos.m_123341_() + 0.5D, packet.pos.m_123342_() + 0.5D, packet.pos.m_123343_() + 0.5D) > 64.0D)
                return;
            if(!(player.m_9236_().m_7702_(packet.pos) instanceof CloneVatBlockEntity vat))
                return;
            if(packet.action == RENAME)
                vat.rename(packet.name);
            else if(packet.action == RELEASE)
                vat.release(player);
            else if(packet.action == OPEN_REMOTE)
                RemoteControlManager.openSelection(player, vat);
            else if(packet.action == SEND_CLONE)
            {
                // An id that does not resolve to a clone in the sender's level does nothing.
                if(player.m_9236_().m_6815_(packet.entityId) instanceof PlayerCloneEntity clone)
                    vat.requestClone(clone, player);
            }
        });
        context.setPacketHandled(true);
    }
}
