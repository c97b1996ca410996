/*
 * Container for the clone vat screen on both sides, holding the vat block entity and its position
 * with no item slots.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class CloneVatMenu extends AbstractContainerMenu {
    private final CloneVatBlockEntity vat;
    private final BlockPos pos;

    public CloneVatMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client-side constructor that reads the position the server wrote when opening the screen
        // and looks up the vat in the client's level.
        this(id, inv, (CloneVatBlockEntity) inv.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public CloneVatMenu(int id, Inventory inv, CloneVatBlockEntity vat) {
        super(ModMenus.CLONE_VAT.get(), id);
        this.vat = vat;
        pos = vat.m_58899_();
    }

    public BlockPos pos() { return pos; }
    public CloneVatBlockEntity vat() { return vat; }
    @Override public boolean m_6875_(Player player) {
        // A squared distance under 64 means within 8 blocks of the vat's center; any farther and
        // the menu is no longer valid.
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) < 64.0D;
    }
    /**
     * There are no slots, so shift-click transfer always returns the empty stack.
     */
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
