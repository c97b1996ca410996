/*
 * Builds the screen-side container for the synthesizer, with two machine slots followed by 27
 * main-inventory slots and 9 hotbar slots. The server builds it from the block entity and its live
 * data. The client builds it from a position in the open packet, with an empty data array that the
 * server's data sync fills in. Button ids 0 to 4 choose 20 to 60 seconds, and small accessors give
 * the screen the progress, power, selected time and slot status.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class EmbryonicSynthesizerMenu extends AbstractContainerMenu {
    private final Container machine;
    private final ContainerData data;

    public EmbryonicSynthesizerMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // On the client the four values start at zero until the server sends them.
        this(id, inv, machineAt(inv, buf), new SimpleContainerData(4));
    }

    private static Container machineAt(Inventory inventory, FriendlyByteBuf buf) {
        // The fallback container has the same two slots so slot indices line up. stillValid
        // returns false for it.
        return inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()) instanceof EmbryonicSynthesizerBlockEntity entity
                ? entity
                : new SimpleContainer(2);
    }

    public EmbryonicSynthesizerMenu(int id, Inventory inv, Container container, ContainerData containerData) {
        super(ModMenus.EMBRYONIC_SYNTHESIZER.get(), id);
        m_38869_(container, 2);
        m_38886_(containerData, 4);
        this.machine = container;
        this.data = containerData;

        m_38897_(new Slot(container, 0, 39, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.GENETIC_BIOMASS.get());
            }
        });
        // The output slot takes no placement; items can only be taken out.
        m_38897_(new Slot(container, 1, 183, 45) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu slots 2 to 28 map to inventory slots 9 to 35; for example row 1, column 0
                // gives inventory slot 18. The hotbar below fills menu slots 29 to 37 from
                // inventory slots 0 to 8.
                m_38897_(new Slot(inv, col + row * 9 + 9, 39 + col * 18, 128 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inv, col, 39 + col * 18, 186));
        }
        m_38884_(containerData);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // The button id indexes this array, so id 2 selects 40 seconds.
        int[] times = {20, 30, 40, 50, 60};
        if (id < 0 || id >= times.length) {
            return false;
        }
        if (machine instanceof EmbryonicSynthesizerBlockEntity entity) {
            entity.selectTime(times[id]);
        }
        // It returns true even when the container is the placeholder, though no time is set then.
        return true;
    }

    public int scaledProgress(int width) {
        // Scales progress to a bar width. For example, 300 of 600 ticks at width 24 gives 12. A
        // zero total returns 0 rather than dividing by zero.
        return data.m_6413_(1) == 0 ? 0 : data.m_6413_(0) * width / data.m_6413_(1);
    }

    public boolean powered() {
        return data.m_6413_(2) != 0;
    }

    public int selected() {
        return data.m_6413_(3);
    }

    public boolean hasInput() {
        return machine.m_8020_(0).m_150930_(ModItems.GENETIC_BIOMASS.get());
    }

    public boolean hasOutput() {
        return !machine.m_8020_(1).m_41619_();
    }

    @Override
    public boolean m_6875_(Player player) {
        return machine instanceof EmbryonicSynthesizerBlockEntity entity
                && Container.m_272074_(entity, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack source = slot.m_7993_();
        ItemStack copy = source.m_41777_();
        // Machine slots 0 and 1 move into the player slots, filled from the end. Player biomass
        // moves only into slot 0, and any other player item stays put.
        if (index < 2) {
            if (!m_38903_(source, 2, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (source.m_150930_(ModItems.GENETIC_BIOMASS.get())) {
            if (!m_38903_(source, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }
        if (source.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }
}
