// Stand-in for the Minecraft 1.20.1 API (ResultContainer), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class ResultContainer implements Container {
    private ItemStack item = ItemStack.f_41583_;

    public ResultContainer() {
    }

    @Override public int m_6643_() { return 1; }
    @Override public boolean m_7983_() { return item.m_41619_(); }
    @Override public ItemStack m_8020_(int slot) { return slot == 0 ? item : ItemStack.f_41583_; }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        return m_8016_(slot);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack taken = item;
        item = ItemStack.f_41583_;
        return taken;
    }

    @Override public void m_6836_(int slot, ItemStack stack) { if (slot == 0) item = stack; }
    @Override public void m_6596_() { }
    @Override public boolean m_6542_(Player player) { return true; }
    @Override public void m_6211_() { item = ItemStack.f_41583_; }

    /**
     * An empty body here: the recipe is not kept, unlike vanilla, which stores it as the recipe
     * used.
     */
    public void m_6029_(CraftingRecipe recipe) {
    }
}
