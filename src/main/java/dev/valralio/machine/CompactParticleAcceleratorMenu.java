/*
 * Lays out the accelerator's screen: four machine slots, then 27 main-inventory slots and 9 hotbar
 * slots, plus two synced data values. On the server the menu wraps the block entity and its data
 * object. On the client the buffer constructor reads a position and looks up the local block
 * entity; if none is found it uses an empty four-slot container, and its blank data is filled by
 * sync. Shift-clicking moves machine stacks to the player and sends player stacks only to the one
 * machine slot that accepts them.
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
import net.minecraft.world.item.Items;

public final class CompactParticleAcceleratorMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 4;
    /**
     * Player slots start at index 4, right after the machine slots, and the hotbar ends the list
     * at index 39.
     */
    private static final int PLAYER_START = MACHINE_SLOTS;

    private final Container machine;
    private final ContainerData data;

    /**
     * Client-side constructor; its data starts at zero and is updated from the server's data
     * object after it is registered below.
     */
    public CompactParticleAcceleratorMenu(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        this(containerId, inventory, machineAt(inventory, buffer), new SimpleContainerData(2));
    }

    private static Container machineAt(Inventory inventory, FriendlyByteBuf buffer) {
        // Reads the block position from the buffer. If no accelerator is there, an empty container
        // keeps the slot layout and indices the same as on the server.
        return inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof CompactParticleAcceleratorBlockEntity accelerator
                ? accelerator
                : new SimpleContainer(MACHINE_SLOTS);
    }

    public CompactParticleAcceleratorMenu(int containerId, Inventory inventory, Container machine, ContainerData data) {
        super(ModMenus.COMPACT_PARTICLE_ACCELERATOR.get(), containerId);
        // Checks that the container and data are large enough for the slots and indices used
        // below, before any slot is added.
        m_38869_(machine, MACHINE_SLOTS);
        m_38886_(data, 2);
        this.machine = machine;
        this.data = data;

        m_38897_(new Slot(machine, CompactParticleAcceleratorBlockEntity.MATTER_SLOT, 27, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42584_);
            }
        });
        m_38897_(new Slot(machine, CompactParticleAcceleratorBlockEntity.FOCUS_SLOT, 83, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.AMETHYST_FOCUSING_CRYSTAL.get());
            }
        });
        m_38897_(new Slot(machine, CompactParticleAcceleratorBlockEntity.POWER_SLOT, 139, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42451_);
            }
        });
        // The output slot refuses every placement, so players can only take from it.
        m_38897_(new Slot(machine, CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT, 195, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        // Main inventory rows use inventory indices 9 to 35, at x = 39 + 18 × column; column 8
        // sits at x 183, and the rows sit at y 100, 118 and 136.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, 39 + column * 18, 100 + row * 18));
            }
        }
        // Hotbar slots use inventory indices 0 to 8, in one row at y 158 under the main rows.
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, 39 + column * 18, 158));
        }
        // Registers both data values for syncing; scaledProgress reads them on the client.
        m_38884_(data);
    }

    public int scaledProgress(int width) {
        final int progress = data.m_6413_(0);
        final int maximum = data.m_6413_(1);
        // Integer division of progress by the maximum; for example, progress 80 of 160 at width 24
        // gives 12. It returns 0 until a positive maximum has arrived, so there is no division by
        // zero before the first sync.
        return maximum > 0 && progress > 0 ? progress * width / maximum : 0;
    }

    /**
     * The server resets progress to 0 whenever the machine is idle, so any positive value means a
     * cycle is running.
     */
    public boolean isProcessing() {
        return data.m_6413_(0) > 0;
    }

    @Override
    public boolean m_6875_(Player player) {
        // With the real block entity, the container's own distance check decides whether the
        // player can keep using the menu; with the fallback container, the check uses the given
        // access and the accelerator block.
        return machine instanceof CompactParticleAcceleratorBlockEntity accelerator
                ? Container.m_272074_(accelerator, player)
                : m_38889_(ContainerLevelAccess.f_39287_, player, ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get());
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        final Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        final ItemStack source = slot.m_7993_();
        final ItemStack copy = source.m_41777_();
        // Machine slots send stacks to the player slots, filling from the end of the list first.
        if (index < MACHINE_SLOTS) {
            if (!m_38903_(source, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (source.m_150930_(Items.f_42584_)) {
            if (!m_38903_(source, CompactParticleAcceleratorBlockEntity.MATTER_SLOT,
                    CompactParticleAcceleratorBlockEntity.MATTER_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (source.m_150930_(ModItems.AMETHYST_FOCUSING_CRYSTAL.get())) {
            if (!m_38903_(source, CompactParticleAcceleratorBlockEntity.FOCUS_SLOT,
                    CompactParticleAcceleratorBlockEntity.FOCUS_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (source.m_150930_(Items.f_42451_)) {
            if (!m_38903_(source, CompactParticleAcceleratorBlockEntity.POWER_SLOT,
                    CompactParticleAcceleratorBlockEntity.POWER_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }
        // An emptied source slot is cleared; otherwise the slot is flagged as changed so the new
        // count syncs.
        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // If nothing moved, returning empty tells the caller to stop repeating the transfer.
        if (source.m_41613_() == copy.m_41613_()) {
            return ItemStack.f_41583_;
        }
        // Runs the slot's take handling for the moved items; the copy of the original stack is
        // returned to show what moved.
        slot.m_142406_(player, source);
        return copy;
    }
}
