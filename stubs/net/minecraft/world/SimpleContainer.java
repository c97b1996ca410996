// Stand-in for the Minecraft 1.20.1 API (SimpleContainer), written for this mod only.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Bodies live in the plain names; the obfuscated names delegate, and internal calls use the
// obfuscated names so a subclass's override of either is what runs.
public class SimpleContainer implements Container {
    private final int size;
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.size = size;
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override public int getContainerSize() { return size; }
    @Override public int m_6643_() { return getContainerSize(); }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) return false;
        }
        return true;
    }
    @Override public boolean m_7983_() { return isEmpty(); }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }
    @Override public ItemStack m_8020_(int slot) { return getItem(slot); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) m_6596_();
        return removed;
    }
    @Override public ItemStack m_7407_(int slot, int amount) { return removeItem(slot, amount); }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items.get(slot);
        if (stack.m_41619_()) return ItemStack.f_41583_;
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }
    @Override public ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (!stack.m_41619_() && stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }
    @Override public void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }

    /**
     * Empty here: Minecraft's SimpleContainer notifies its registered listeners on setChanged, and
     * this stub keeps none.
     */
    @Override public void setChanged() { }
    @Override public void m_6596_() { setChanged(); }

    @Override public boolean stillValid(Player player) { return true; }
    @Override public boolean m_6542_(Player player) { return stillValid(player); }

    @Override
    public void clearContent() {
        items.clear();
        m_6596_();
    }
    @Override public void m_6211_() { clearContent(); }
}
