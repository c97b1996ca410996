// Stand-in for the Minecraft 1.20.1 API (Inventory), written for this mod only.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armour (feet..head), 40 offhand. */
public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public final Player player;
    public final Player f_35978_;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        this.player = player;
        this.f_35978_ = player;
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override
    public int getContainerSize() { return slots.length; }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : slots) if (!stack.m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // A null stack becomes empty here; Minecraft's slot list rejects null.
        if (slot >= 0 && slot < slots.length) slots[slot] = stack == null ? ItemStack.f_41583_ : stack;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItem(slot);
        if (stack.m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) slots[slot] = ItemStack.f_41583_;
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Does nothing here; Minecraft counts each change.
     */
    @Override
    public void setChanged() {
    }

    /**
     * Minecraft also rejects players more than 8 blocks away.
     */
    @Override
    public boolean stillValid(Player player) { return !player.isRemoved(); }

    @Override
    public void clearContent() { Arrays.fill(slots, ItemStack.f_41583_); }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? slots[selected] : ItemStack.f_41583_;
    }

    /**
     * Vanilla add: merges into matching stacks, then fills free main slots; the stack shrinks by what
     * went in. True when anything went in (a creative player takes the whole stack).
     */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            // Merge order is the selected slot, then 0..35 skipping it (selected 3 gives 3, 0, 1,
            // 2, 4, ...); Minecraft also tries the offhand second.
            int slot = i == 0 ? selected : (i <= selected ? i - 1 : i);
            ItemStack existing = slots[slot];
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41613_() < existing.m_41741_()) {
                int move = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                existing.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_()));
            }
        }
        if (stack.m_41613_() == before && player.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    public boolean m_36054_(ItemStack stack) { return add(stack); }
}
