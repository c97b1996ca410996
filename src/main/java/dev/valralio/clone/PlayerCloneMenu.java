/*
 * Builds the container for a clone entity, with 42 slots over the clone's own inventory followed
 * by 36 over the opening player's, and moves stacks between the two groups on shift-click. The
 * client constructor finds the clone from an entity id in the buffer, while the server constructor
 * receives it directly. Both then lay out the same slots in the same order. Quick-move depends on
 * that order, treating menu indices below 42 as the clone's.
 */
package dev.valralio.clone;

import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class PlayerCloneMenu extends AbstractContainerMenu {
    private final PlayerCloneEntity clone;

    public PlayerCloneMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client-side path: reads an int entity id and casts whatever entity the client level
        // returns under that id, so the server must have written the clone's id.
        this(id, inv, (PlayerCloneEntity) inv.f_35978_.m_9236_().m_6815_(buf.readInt()));
    }

    public PlayerCloneMenu(int id, Inventory inv, PlayerCloneEntity clone) {
        super(ModMenus.PLAYER_CLONE.get(), id);
        this.clone = clone;

        // clone main inventory rows (slots 9-35), then the clone hotbar
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu slots 0-26 map to clone container indices 9-35. For example, row 1, col 2
                // gives index 9+2+9=20, drawn at (142, 47).
                this.m_38897_(new Slot(clone.cloneInventory(), 9 + col + row * 9, 106 + col * 18, 29 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(clone.cloneInventory(), col, 106 + col * 18, 87));
        }
        // Menu slots 36-39 map to clone indices 36-39 in the same order, each taking one piece of
        // the matching armor type.
        addArmor(36, EquipmentSlot.FEET, 12, 87);
        addArmor(37, EquipmentSlot.LEGS, 12, 68);
        addArmor(38, EquipmentSlot.CHEST, 12, 49);
        addArmor(39, EquipmentSlot.HEAD, 12, 30);
        // Menu slot 40 shows clone index 40 and holds a single item.
        this.m_38897_(new Slot(clone.cloneInventory(), 40, 12, 106) { @Override public int m_6641_() { return 1; } });
        this.m_38897_(new Slot(clone.cloneInventory(), 41, 34, 30) {
            // Clone index 41 is the chip slot; the clone entity decides which stacks it accepts.
            @Override public boolean m_5857_(ItemStack stack) { return clone.acceptsChip(stack); }
            @Override public int m_6641_() { return 1; }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player's main rows become menu slots 42-68 and the hotbar becomes 69-77,
                // below the clone grid.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 106 + col * 18, 131 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inv, col, 106 + col * 18, 189));
        }
    }

    private void addArmor(int index, EquipmentSlot type, int x, int y) {
        this.m_38897_(new Slot(clone.cloneInventory(), index, x, y) {
            @Override public boolean m_5857_(ItemStack stack) {
                // Anything that is not armor, or is armor for another slot, is refused.
                return stack.m_41720_() instanceof ArmorItem a && a.m_40402_() == type;
            }
            @Override public int m_6641_() { return 1; }
        });
    }

    /**
     * Squared distance: the clone must be alive and within 8 blocks.
     */
    @Override public boolean m_6875_(Player player) { return clone.m_6084_() && player.m_20280_(clone) < 64.0; }
    @Override public PlayerCloneEntity clone() { return clone; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack sourceStack = slot.m_7993_();
        ItemStack copy = sourceStack.m_41777_();
        // Clone stacks (index below 42) go to the player slots, filling from the end. Player
        // stacks go to the chip slot if the clone accepts them, otherwise to clone slots 0-35
        // only. For example, a non-chip stack at index 50 can land in 0-35 but never in armor or
        // slot 40. Moving nothing returns empty.
        if (index < 42) { if (!this.m_38903_(sourceStack, 42, this.f_38839_.size(), true)) return ItemStack.f_41583_; }
        else if (clone.acceptsChip(sourceStack)) { if (!this.m_38903_(sourceStack, 41, 42, false)) return ItemStack.f_41583_; }
        else if (!this.m_38903_(sourceStack, 0, 36, false)) return ItemStack.f_41583_;
        // An emptied source slot is set to empty, otherwise it is marked changed; the caller gets
        // the stack as it was before the move.
        if (sourceStack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }
}
