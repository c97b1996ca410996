/*
 * Client request to turn a blank chip held in one hand into a respawn chip paired with a given
 * clone. The server handler checks the sender, the held blank, the clone and its controller, then
 * spends one blank, flags the clone so it cannot be paired again, hands over the new chip and
 * confirms with an action-bar message.
 */
package dev.valralio.network;

import dev.valralio.clone.CloneChipData;
import dev.valralio.clone.PlayerCloneEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record CloneChipLinkPacket(int cloneEntityId, InteractionHand hand)
{
    public static void encode(final CloneChipLinkPacket packet, final FriendlyByteBuf buffer)
    {
        // Entity id goes out as a variable-length int and the hand as an enum, read back in the
        // same order.
        buffer.m_130130_(packet.cloneEntityId);
        buffer.m_130068_(packet.hand);
    }

    public static CloneChipLinkPacket decode(final FriendlyByteBuf buffer)
    {
        return new CloneChipLinkPacket(buffer.m_130242_(), buffer.m_130066_(InteractionHand.class));
    }

    public static void handle(final CloneChipLinkPacket packet, final Supplier<NetworkEvent.Context> supplier)
    {
        final NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() ->
        {
            final ServerPlayer player = context.getSender();
            if(player == null)
                return;
            final ItemStack blank = player.m_21120_(packet.hand);
            if(!CloneChipData.isBlank(blank))
                return;
            // The id is resolved in the sender's own level, so a clone in another dimension is not
            // found and the request is dropped.
            if(!(player.m_9236_().m_6815_(packet.cloneEntityId) instanceof PlayerCloneEntity clone))
                return;
            // Only the controlling player may pair a chip, and only once per clone
            if(!clone.hasInstalledChip() || clone.playerChipCreated()
                    || !clone.controllerId().equals(player.m_20148_().toString()))
                return;
            // The linked chip is built before the blank is spent and the clone flagged, so a
            // repeated request then fails the created check.
            final ItemStack linked = CloneChipData.makePlayerChip(clone);
            blank.m_41774_(1);
            clone.markPlayerChipCreated();
            // A full inventory drops the chip at the player rather than losing it.
            if(!player.m_150109_().m_36054_(linked))
                player.m_36176_(linked,false);
            player.m_6915_();
            player.m_5661_(Component.m_237113_("Respawn chip paired. Install it in your head socket."),true);
        });
        context.setPacketHandled(true);
    }
}
