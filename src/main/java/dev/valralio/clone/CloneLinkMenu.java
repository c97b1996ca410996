package dev.valralio.clone;

import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Slotless menu for linking the blank chip held in the given hand.
 * Only the hand is kept; the held stack is re-read on every check.
 */
public final class CloneLinkMenu extends AbstractContainerMenu {
    private final InteractionHand hand;

    /**
     * Client-side constructor. The server must write the hand into the buffer using the same enum
     * encoding.
     */
    public CloneLinkMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, buffer.m_130066_(InteractionHand.class));
    }

    public CloneLinkMenu(int id, Inventory inventory, InteractionHand hand) {
        super(ModMenus.CLONE_LINK.get(), id);
        this.hand = hand;
    }

    public InteractionHand hand() { return hand; }

    /**
     * The menu stays valid only while a blank chip is still in that hand.
     */
    @Override
    public boolean m_6875_(Player player) {
        // Revalidate on every tick: dropping, swapping or changing the held
        // stack closes the menu even if the client never sends a close packet.
        return CloneChipData.isBlank(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_7648_(Player player, int slot) { return ItemStack.f_41583_; }
}
