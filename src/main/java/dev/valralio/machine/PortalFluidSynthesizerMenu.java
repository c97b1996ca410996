/*
 * Builds the synthesizer's screen-side inventory: five machine slots followed by the 36 player
 * inventory slots. On the server it wraps the block entity and its ContainerData. On the client it
 * looks up the block entity at the position read from the open packet, or falls back to a blank
 * five-slot container, while progress arrives through the synced data slots. Slot filters repeat
 * the block entity's placement rules, and shift-click routing relies on the machine slots coming
 * first. scaledProgress and stage turn the two data values into progress-bar width and stage.
 */
package dev.valralio.machine;

import dev.valralio.item.PortalFlaskItem;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PortalFluidSynthesizerMenu extends AbstractContainerMenu {
    private static final int MACHINE_SLOTS = 5;
    /**
     * Player slots start right after the five machine slots, at menu index 5, and run to the end
     * of the slot list.
     */
    private static final int PLAYER_START = MACHINE_SLOTS;

    private final Container machine;
    private final ContainerData data;

    public PortalFluidSynthesizerMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Client-side entry point: the two data values start at 0 and are overwritten once the
        // server syncs them.
        this(id, inventory, machineAt(inventory, buffer), new SimpleContainerData(2));
    }

    private static Container machineAt(Inventory inventory, FriendlyByteBuf buffer) {
        // The position is read from the buffer; if no synthesizer is found there, a plain
        // five-slot container keeps the slot layout valid.
        if (inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof PortalFluidSynthesizerBlockEntity synthesizer) {
            return synthesizer;
        }
        return new net.minecraft.world.SimpleContainer(MACHINE_SLOTS);
    }

    public PortalFluidSynthesizerMenu(int id, Inventory inventory, Container machine, ContainerData data) {
        super(ModMenus.PORTAL_FLUID_SYNTHESIZER.get(), id);
        // Checks the container and the data against the expected sizes of 5 and 2 before any slot
        // is added.
        m_38869_(machine, MACHINE_SLOTS);
        m_38886_(data, 2);
        this.machine = machine;
        this.data = data;

        m_38897_(singleInput(machine, PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT, 19,
            ModItems.QUANTUM_TRAVEL_AMPOULE.get()));
        m_38897_(singleInput(machine, PortalFluidSynthesizerBlockEntity.CATALYST_SLOT, 65,
            ModItems.DIMENSIONAL_CATALYST.get()));
        m_38897_(new Slot(machine, PortalFluidSynthesizerBlockEntity.POWER_SLOT, 111, 45) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(Items.f_42451_); }
        });
        m_38897_(new Slot(machine, PortalFluidSynthesizerBlockEntity.FLASK_SLOT, 157, 45) {
            @Override public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.PORTAL_FLASK.get()) && PortalFlaskItem.shots(stack) == 0;
            }
            // The flask slot holds a single flask, which matches the one-item limit the block
            // entity enforces.
            @Override public int m_6641_() { return 1; }
        });
        m_38897_(new Slot(machine, PortalFluidSynthesizerBlockEntity.OUTPUT_SLOT, 203, 45) {
            // Players can only take from the output slot, never place into it.
            @Override public boolean m_5857_(ItemStack stack) { return false; }
        });

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory rows use inventory indices 9 to 35; column 3 of row 1 is index 3
                // + 9 + 9 = 21, drawn at x 93, y 118.
                m_38897_(new Slot(inventory, column + row * 9 + 9, 39 + column * 18, 100 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // The hotbar uses inventory indices 0 to 8 on a row below the main grid.
            m_38897_(new Slot(inventory, column, 39 + column * 18, 158));
        }
        // Registers the two values for syncing, which is how the client copy built with
        // SimpleContainerData(2) receives the progress.
        m_38884_(data);
    }

    private static Slot singleInput(Container machine, int index, int x, net.minecraft.world.item.Item accepted) {
        return new Slot(machine, index, x, 45) {
            @Override public boolean m_5857_(ItemStack stack) { return stack.m_150930_(accepted); }
            @Override public int m_6641_() { return 1; }
        };
    }

    /**
     * Scales progress to a pixel width: 150 of 300 ticks with a width of 24 gives 150 * 24 / 300 =
     * 12; zero progress or a zero maximum gives 0.
     */
    public int scaledProgress(int width) {
        int progress = data.m_6413_(0);
        int maximum = data.m_6413_(1);
        return maximum > 0 && progress > 0 ? progress * width / maximum : 0;
    }

    /**
     * Matches the block entity's stage rule: 0 while idle, 1 up to half the maximum, 2 after it.
     */
    public int stage() {
        int progress = data.m_6413_(0);
        if (progress <= 0) return 0;
        return progress <= data.m_6413_(1) / 2 ? 1 : 2;
    }

    @Override
    public boolean m_6875_(Player player) {
        // With a real block entity, validity follows that container's own player check; otherwise
        // it defers to the block-based check through f_39287_.
        return machine instanceof PortalFluidSynthesizerBlockEntity synthesizer
            ? Container.m_272074_(synthesizer, player)
            : m_38889_(ContainerLevelAccess.f_39287_, player, ModBlocks.PORTAL_FLUID_SYNTHESIZER.get());
    }

    /**
     * Shift-click handling: machine slots, the output included, move to the player slots, filled
     * from the end. Player stacks go only to the one machine slot that accepts their item.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack source = slot.m_7993_();
        ItemStack copy = source.m_41777_();
        if (index < MACHINE_SLOTS) {
            if (!m_38903_(source, PLAYER_START, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (source.m_150930_(ModItems.QUANTUM_TRAVEL_AMPOULE.get())) {
                if (!m_38903_(source, PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT,
                    PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT + 1, false)) return ItemStack.f_41583_;
            } else if (source.m_150930_(ModItems.DIMENSIONAL_CATALYST.get())) {
                if (!m_38903_(source, PortalFluidSynthesizerBlockEntity.CATALYST_SLOT,
                    PortalFluidSynthesizerBlockEntity.CATALYST_SLOT + 1, false)) return ItemStack.f_41583_;
            } else if (source.m_150930_(Items.f_42451_)) {
                if (!m_38903_(source, PortalFluidSynthesizerBlockEntity.POWER_SLOT,
                    PortalFluidSynthesizerBlockEntity.POWER_SLOT + 1, false)) return ItemStack.f_41583_;
            } else if (source.m_150930_(ModItems.PORTAL_FLASK.get()) && PortalFlaskItem.shots(source) == 0) {
                if (!m_38903_(source, PortalFluidSynthesizerBlockEntity.FLASK_SLOT,
                    PortalFluidSynthesizerBlockEntity.FLASK_SLOT + 1, false)) return ItemStack.f_41583_;
            } else {
                // Items no machine slot accepts are not moved at all.
                return ItemStack.f_41583_;
            }
        }
        // An emptied source slot is cleared explicitly; otherwise the slot is only told that its
        // contents changed.
        if (source.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // Returning empty when nothing moved stops further repeated quick-move attempts on this
        // slot.
        if (source.m_41613_() == copy.m_41613_()) return ItemStack.f_41583_;
        slot.m_142406_(player, source);
        // The returned copy is the stack as it was before the move.
        return copy;
    }
}
