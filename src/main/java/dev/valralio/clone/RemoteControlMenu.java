/*
 * Carries the entry vat position and the list of controllable clones to the client for the
 * selection screen; it has no item slots. The server constructor takes the list directly. The
 * client constructor decodes what write produced, in the same order: position, count, then
 * dimension, position and name for each candidate.
 */
package dev.valralio.clone;

import dev.valralio.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** Lists the linked clones that can be controlled from an entry vat. */
public final class RemoteControlMenu extends AbstractContainerMenu {
    /**
     * One selectable clone: its vat's dimension and position plus a display name.
     */
    public record Candidate(ResourceLocation dimension, BlockPos vatPos, String name) {}

    private final BlockPos entryVat;
    private final List<Candidate> candidates;

    public RemoteControlMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        super(ModMenus.REMOTE_CONTROL.get(), id);
        this.entryVat = buffer.m_130135_();
        // At most 32 candidates are decoded, and each name is read with a 32-character limit
        // matching the one write uses.
        int count = Math.min(32, buffer.m_130242_());
        List<Candidate> decoded = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            decoded.add(new Candidate(buffer.m_130281_(), buffer.m_130135_(),
                    buffer.m_130136_(32)));
        }
        // The decoded list is made immutable, so callers of candidates() cannot change it.
        this.candidates = List.copyOf(decoded);
    }

    public RemoteControlMenu(int id, Inventory inventory, BlockPos entryVat, List<Candidate> candidates) {
        super(ModMenus.REMOTE_CONTROL.get(), id);
        // Stored as an immutable position so later changes to the passed-in position do not move
        // the menu's anchor.
        this.entryVat = entryVat.m_7949_();
        this.candidates = List.copyOf(candidates);
    }

    public static void write(FriendlyByteBuf buffer, BlockPos entryVat, List<Candidate> candidates) {
        buffer.m_130064_(entryVat);
        buffer.m_130130_(candidates.size());
        for (Candidate candidate : candidates) {
            buffer.m_130085_(candidate.dimension());
            buffer.m_130064_(candidate.vatPos());
            buffer.m_130072_(candidate.name(), 32);
        }
    }

    public BlockPos entryVat() { return entryVat; }
    public List<Candidate> candidates() { return candidates; }

    @Override
    public boolean m_6875_(Player player) {
        // Squared distance: the menu stays open only within 8 blocks of the entry vat centre.
        return player.m_20275_(entryVat.m_123341_() + 0.5D, entryVat.m_123342_() + 0.5D,
                entryVat.m_123343_() + 0.5D) < 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int slot) {
        // With no slots there is nothing to move, so shift-click always yields an empty stack.
        return ItemStack.f_41583_;
    }
}
