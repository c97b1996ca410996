// Stand-in for the Minecraft 1.20.1 API (InventoryMenu), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// The player's own menu, slots numbered as vanilla: 0 craft result, 1-4 craft grid, 5-8 armour (head
// first), 9-35 main inventory, 36-44 hotbar, 45 offhand. No run crafts in the 2x2 grid, puts on armour
// or shift-clicks here: the result and grid slots only keep the numbering, the armour slots take any
// item, and a shift-click moves nothing.
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        SimpleContainer craft = new SimpleContainer(5);
        addSlot(new Slot(craft, 0, 154, 28));
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                addSlot(new Slot(craft, 1 + j + i * 2, 98 + j * 18, 18 + i * 18));
            }
        }
        for (int k = 0; k < 4; k++) {
            addSlot(new Slot(inventory, 39 - k, 8, 8 + k * 18));
        }
        for (int l = 0; l < 3; l++) {
            for (int j = 0; j < 9; j++) {
                addSlot(new Slot(inventory, j + (l + 1) * 9, 8 + j * 18, 84 + l * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
