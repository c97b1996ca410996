package dev.valralio.network;

import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.clone.RemoteControlManager;
import dev.valralio.machine.CloneVatBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record CloneVatActionPacket(BlockPos pos, int action, int entityId, String name)
{
    public static final int RENAME = 0;
    public static final int SEND_CLONE = 1;
    public static final int RELEASE = 2;
    public static final int OPEN_REMOTE = 3;

    public static void encode(final CloneVatActionPacket p, final FriendlyByteBuf b)
    {
        b.m_130064_(p.pos);
        b.writeByte(p.action);
        b.m_130130_(p.entityId);
        b.m_130072_(p.name, 32);
    }

    public static CloneVatActionPacket decode(final FriendlyByteBuf b)
    {
        return new CloneVatActionPacket(b.m_130135_(), b.readByte(), b.m_130242_(), b.m_130136_(32));
    }

    public static void handle(final CloneVatActionPacket p, final Supplier<NetworkEvent.Context> s)
    {
        final NetworkEvent.Context c = s.get();
        c.enqueueWork(() ->
        {
            final ServerPlayer player = c.getSender();
            if(player == null || player.m_20275_(p.pos.m_123341_() + 0.5D, p.pos.m_123342_() + 0.5D, p.pos.m_123343_() + 0.5D) > 64.0D)
                return;
            final BlockEntity blockEntity = player.m_9236_().m_7702_(p.pos);
            if(!(blockEntity instanceof CloneVatBlockEntity vat))
                return;
            if(p.action == RENAME)
                vat.rename(p.name);
            else if(p.action == RELEASE)
                vat.release(player);
            else if(p.action == OPEN_REMOTE)
                RemoteControlManager.openSelection(player, vat);
            else if(p.action == SEND_CLONE)
            {
                final Entity entity = player.m_9236_().m_6815_(p.entityId);
                if(entity instanceof PlayerCloneEntity clone)
                    vat.requestClone(clone, player);
            }
        });
        c.setPacketHandled(true);
    }
}
