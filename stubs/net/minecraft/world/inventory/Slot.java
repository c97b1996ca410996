// Stand-in for the Minecraft 1.20.1 API (Slot), written for this mod only.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Where the mod overrides a member under both names, the plain name holds the body, the
// obfuscated one delegates, and the host (and this class) calls the obfuscated one.
public class Slot {
    private final int slot;
    public final Container container;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public boolean mayPlace(ItemStack stack) { return true; }
    public boolean m_5857_(ItemStack stack) { return mayPlace(stack); }

    public ItemStack getItem() { return container.m_8020_(slot); }
    public ItemStack m_7993_() { return getItem(); }

    public boolean hasItem() { return !m_7993_().m_41619_(); }
    public boolean m_6657_() { return hasItem(); }

    public void set(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }
    public void m_5852_(ItemStack stack) { set(stack); }

    public void setChanged() { container.m_6596_(); }
    public void m_6654_() { setChanged(); }

    public int getMaxStackSize() { return container.m_6893_(); }
    public int m_6641_() { return getMaxStackSize(); }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    // onQuickCraft(newStack, oldStack): reports how many were crafted by a shift-click; nothing counts them here.
    public void m_40234_(ItemStack newStack, ItemStack oldStack) {
    }

    public ItemStack remove(int amount) {
        return container.m_7407_(slot, amount);
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public boolean allowModification(Player player) {
        return mayPickup(player) && m_5857_(m_7993_());
    }

    // --- host-internal click helpers (vanilla safeInsert / tryRemove / setByPlayer) ---
    public ItemStack safeInsert(ItemStack stack, int increment) {
        if (!stack.m_41619_() && m_5857_(stack)) {
            ItemStack current = m_7993_();
            int amount = Math.min(Math.min(increment, stack.m_41613_()), getMaxStackSize(stack) - current.m_41613_());
            // With no room left (amount zero or less) this stub returns without touching the slot,
            // unlike vanilla, which still calls setByPlayer, with a zero-count split on an empty
            // slot or with the unchanged current stack.
            if (amount <= 0) return stack;
            if (current.m_41619_()) {
                setByPlayer(stack.split(amount));
            } else if (ItemStack.m_150942_(current, stack)) {
                stack.m_41774_(amount);
                current.m_41769_(amount);
                setByPlayer(current);
            }
        }
        return stack;
    }

    public Optional<ItemStack> tryRemove(int count, int decrement, Player player) {
        if (!mayPickup(player)) return Optional.empty();
        if (!allowModification(player) && decrement < m_7993_().m_41613_()) return Optional.empty();
        ItemStack removed = remove(Math.min(count, decrement));
        if (removed.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) setByPlayer(ItemStack.f_41583_);
        return Optional.of(removed);
    }

    public void setByPlayer(ItemStack stack) {
        m_5852_(stack);
    }
}
