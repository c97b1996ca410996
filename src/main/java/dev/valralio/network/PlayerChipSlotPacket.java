/*
 * Client request to view, fill or empty the sender's chip socket, with the hand used when
 * inserting. The server changes the socket only when its state allows: insertion needs an empty
 * socket and removal a filled one. In every case, including REQUEST or a refused action, it
 * flushes menu changes and sends the current socket item back in a ClientPlayerChipPacket so the
 * client view stays in step.
 */
package dev.valralio.network;

import dev.valralio.clone.CloneChipData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public record PlayerChipSlotPacket(int action, InteractionHand hand)
{
    /**
     * REQUEST matches no branch in the handler, so it only triggers the final sync.
     */
    public static final int REQUEST = 0;
    public static final int INSERT = 1;
    public static final int REMOVE = 2;
    public static final int INSERT_ANY = 3;

    public static void encode(final PlayerChipSlotPacket packet, final FriendlyByteBuf buffer)
    {
        buffer.writeByte(packet.action);
        buffer.m_130068_(packet.hand);
    }

    public static PlayerChipSlotPacket decode(final FriendlyByteBuf buffer)
    {
        return new PlayerChipSlotPacket(buffer.readByte(), buffer.m_130066_(InteractionHand.class));
    }

    public static void handle(final PlayerChipSlotPacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() ->
        {
            final ServerPlayer player = context.getSender();
            if(player == null)
                return;
            // Read once before acting; REMOVE hands this same stack back after the socket is
            // cleared.
            final ItemStack socketed = CloneChipData.playerChip(player);
            // Prefer the cursor stack, then the held item, then the first matching inventory slot
            if(packet.action == INSERT && socketed.m_41619_())
            {
                final ItemStack carried = player.f_36096_.m_142621_();
                if(CloneChipData.isRole(carried, "player"))
                {
                    // A one-item copy goes into the socket and the source shrinks by one, so a
                    // cursor stack of three chips leaves two.
                    CloneChipData.setPlayerChip(player, carried.m_255036_(1));
                    carried.m_41774_(1);
                    player.f_36096_.m_142503_(carried);
                }
                else
                {
                    final ItemStack held = player.m_21120_(packet.hand);
                    if(CloneChipData.isRole(held, "player"))
                    {
                        CloneChipData.setPlayerChip(player, held.m_255036_(1));
                        held.m_41774_(1);
                    }
                    else
                        insertFromInventory(player);
                }
            }
            else if(packet.action == INSERT_ANY && socketed.m_41619_())
                insertFromInventory(player);
            else if(packet.action == REMOVE && !socketed.m_41619_())
            {
                CloneChipData.setPlayerChip(player, ItemStack.f_41583_);
                // With a full inventory the removed chip is dropped at the player instead.
                if(!player.m_150109_().m_36054_(socketed))
                    player.m_36176_(socketed,false);
            }
            // Both the open menu and the inventory menu are flushed, since the chip may have come
            // from the cursor, a hand or any inventory slot.
            player.f_36096_.m_38946_();
            player.f_36095_.m_38946_();
            PortalNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ClientPlayerChipPacket(CloneChipData.playerChip(player)));
        });
        context.setPacketHandled(true);
    }

    /**
     * Scans inventory slots in index order and takes one chip from the first matching stack only;
     * with no match the socket stays empty.
     */
    private static void insertFromInventory(final ServerPlayer player)
    {
        for(int i = 0; i < player.m_150109_().m_6643_(); i++)
        {
            final ItemStack candidate = player.m_150109_().m_8020_(i);
            if(CloneChipData.isRole(candidate, "player"))
            {
                CloneChipData.setPlayerChip(player, candidate.m_255036_(1));
                candidate.m_41774_(1);
                return;
            }
        }
    }
}
