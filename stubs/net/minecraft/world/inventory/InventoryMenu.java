// Stand-in for the Minecraft 1.20.1 API (InventoryMenu), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

// The player's own menu, slots as vanilla: 0 craft result, 1-4 craft grid, 5-8 armour (head
// first), 9-35 main inventory, 36-44 hotbar, 45 offhand.
public class InventoryMenu extends AbstractContainerMenu {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.active = active;
        this.owner = owner;
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                addSlot(new Slot(craftSlots, j + i * 2, 98 + j * 18, 18 + i * 18));
            }
        }
        for (int k = 0; k < 4; k++) {
            EquipmentSlot type = ARMOR[k];
            addSlot(new Slot(inventory, 39 - k, 8, 8 + k * 18) {
                @Override
                public int getMaxStackSize() {
                    return 1;
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return stack.m_41720_() instanceof ArmorItem armor && armor.m_40402_() == type;
                }
            });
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

    private static int armorSlot(ArmorItem armor) {
        for (int k = 0; k < ARMOR.length; k++) {
            if (ARMOR[k] == armor.m_40402_()) return 5 + k;
        }
        return -1;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void m_6199_(Container container) {
        if (container == craftSlots && !owner.m_9236_().f_46443_) {
            ItemStack result = owner.m_9236_().m_7465_()
                    .m_44015_(RecipeType.f_44107_, craftSlots, owner.m_9236_())
                    .filter(recipe -> recipe.m_8004_(2, 2))
                    .map(recipe -> recipe.m_5874_(craftSlots, owner.m_9236_().m_9598_()))
                    .orElse(ItemStack.f_41583_);
            resultSlots.m_6836_(0, result);
        }
        super.m_6199_(container);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        resultSlots.m_6211_();
        if (!player.m_9236_().f_46443_) m_150411_(player, craftSlots);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == 0) {
            if (!moveItemStackTo(stack, 9, 45, true)) return ItemStack.f_41583_;
            slot.m_40234_(stack, copy);
        } else if (index < 9) {
            if (!moveItemStackTo(stack, 9, 45, false)) return ItemStack.f_41583_;
        } else if (stack.m_41720_() instanceof ArmorItem armor && armorSlot(armor) >= 0
                && !slots.get(armorSlot(armor)).m_6657_()) {
            if (!moveItemStackTo(stack, armorSlot(armor), armorSlot(armor) + 1, false)) return ItemStack.f_41583_;
        } else if (index < 36) {
            if (!moveItemStackTo(stack, 36, 45, false)) return ItemStack.f_41583_;
        } else if (index < 45) {
            if (!moveItemStackTo(stack, 9, 36, false)) return ItemStack.f_41583_;
        } else if (!moveItemStackTo(stack, 9, 45, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        if (stack.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, stack);
        return copy;
    }
}
