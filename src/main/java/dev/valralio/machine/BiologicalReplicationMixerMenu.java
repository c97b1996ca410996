/*
 * A container menu for the mixer with two machine slots, then 27 main-inventory slots, then 9
 * hotbar slots. On the server it wraps the real block entity and its live data. On the client it
 * looks up the block entity at the position from the buffer, falls back to an empty two-slot
 * container, and uses a SimpleContainerData(3) that is filled by data-slot syncing. Small query
 * helpers expose progress, power and slot state to the screen.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class BiologicalReplicationMixerMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 2;
    private static final int PLAYER_START = MACHINE_SLOTS;

    private final Container machine;
    private final ContainerData data;

    public BiologicalReplicationMixerMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // The client constructor: the machine comes from the position in the buffer, and the
        // values arrive later through data slots.
        this(containerId, inventory, machineAt(inventory, buffer), new SimpleContainerData(3));
    }

    private static Container machineAt(Inventory inventory, FriendlyByteBuf buffer) {
        return inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_())
                instanceof BiologicalReplicationMixerBlockEntity mixer
                ? mixer
                : new SimpleContainer(MACHINE_SLOTS);
    }

    public BiologicalReplicationMixerMenu(int containerId, Inventory inventory, Container machine, ContainerData data) {
        super(ModMenus.BIOLOGICAL_REPLICATION_MIXER.get(), containerId);
        // These checks throw if the container has fewer than 2 slots or the data has fewer than 3
        // values.
        m_38869_(machine, MACHINE_SLOTS);
        m_38886_(data, 3);
        this.machine = machine;
        this.data = data;

        // The input slot accepts only blood samples, and the output refuses all insertion so it
        // can only be emptied.
        m_38897_(new Slot(machine, BiologicalReplicationMixerBlockEntity.INPUT_SLOT, 39, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.BLOOD_SAMPLE.get());
            }
        });
        m_38897_(new Slot(machine, BiologicalReplicationMixerBlockEntity.OUTPUT_SLOT, 183, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        // Main-inventory indices 9 to 35 sit in three rows of 18-pixel cells starting at x 39;
        // hotbar indices 0 to 8 follow on one row at y 158.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 39 + column * 18, 100 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 39 + column * 18, 158));
        }

        // Registers the three values so the server's progress and power state are sent to the
        // client menu.
        m_38884_(data);
    }

    /**
     * Multiplying before dividing keeps the integer result accurate: progress 100 of 200 at width
     * 24 gives 2400 / 200 = 12. A non-positive total, as before any sync, gives 0.
     */
    public int scaledProgress(int width) {
        int total = data.m_6413_(1);
        return total <= 0 ? 0 : data.m_6413_(0) * width / total;
    }

    public boolean isPowered() {
        return data.m_6413_(2) != 0;
    }

    public boolean hasInput() {
        return machine.m_8020_(BiologicalReplicationMixerBlockEntity.INPUT_SLOT).m_150930_(ModItems.BLOOD_SAMPLE.get());
    }

    public boolean outputBlocked() {
        return !machine.m_8020_(BiologicalReplicationMixerBlockEntity.OUTPUT_SLOT).m_41619_();
    }

    /**
     * With the real block entity, reachability is checked against it; the fallback container has
     * no position, so the block check runs with no level access.
     */
    @Override
    public boolean m_6875_(Player player) {
        if (machine instanceof BiologicalReplicationMixerBlockEntity mixer) {
            return Container.m_272074_(mixer, player);
        }
        return m_38889_(ContainerLevelAccess.f_39287_, player, ModBlocks.BIOLOGICAL_REPLICATION_MIXER.get());
    }

    /**
     * Machine slots move into the player area starting from its end. A player-side blood sample
     * goes only into the input slot, and any other item is refused.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = slot.m_7993_();
        ItemStack original = sourceStack.m_41777_();
        if (index < MACHINE_SLOTS) {
            if (!m_38903_(sourceStack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_150930_(ModItems.BLOOD_SAMPLE.get())) {
            if (!m_38903_(sourceStack, BiologicalReplicationMixerBlockEntity.INPUT_SLOT,
                    BiologicalReplicationMixerBlockEntity.INPUT_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // An emptied source slot is cleared; a partly moved stack only marks the slot changed.
        if (sourceStack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // If nothing moved, empty is returned so the shift-click loop stops instead of repeating.
        if (sourceStack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, sourceStack);
        return original;
    }
}
