/*
 * Runs the screen-side inventory for a liquefier machine: five ingredient slots that each take one
 * item, a take-only output slot, the player's 36 slots, and two synced integers for progress. The
 * client constructor reads a block position from the open-screen buffer and wraps the block entity
 * there, while the server passes the real machine and its data. Screen code reads progress through
 * scaledProgress and isProcessing, and the shift-click override routes stacks by item type.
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class QuantumLiquefierMenu extends AbstractContainerMenu
{
    /**
     * The six machine slots are added first, so they hold menu indices 0 to 5 and the player slots
     * start at index 6.
     */
    private static final int MACHINE_SLOTS = 6;
    private static final int PLAYER_START = MACHINE_SLOTS;
    private final Container machine;
    private final ContainerData data;

    public QuantumLiquefierMenu(final int containerId, final Inventory inventory, final FriendlyByteBuf buffer)
    {
        // On the client both data values start at zero and are filled in by the sync registered at
        // the end of the main constructor.
        this(containerId, inventory, machineAt(inventory, buffer), new SimpleContainerData(2));
    }

    private static Container machineAt(final Inventory inventory, final FriendlyByteBuf buffer)
    {
        // If no liquefier block entity is found at that position, an empty six-slot container
        // keeps the slot layout intact so the menu can still be built.
        return inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof QuantumLiquefierBlockEntity liquefier
                ? liquefier
                : new SimpleContainer(MACHINE_SLOTS);
    }

    public QuantumLiquefierMenu(final int containerId, final Inventory inventory, final Container machine, final ContainerData data)
    {
        super(ModMenus.QUANTUM_LIQUEFIER.get(), containerId);
        // Checks the container has at least six slots and the data at least two values before any
        // slot is bound to them.
        m_38869_(machine,MACHINE_SLOTS);
        m_38886_(data,2);
        this.machine = machine;
        this.data = data;

        m_38897_(inputSlot(machine,QuantumLiquefierBlockEntity.AMPOULE_SLOT,139,79,ModItems.GLASS_AMPOULE.get()));
        m_38897_(inputSlot(machine,QuantumLiquefierBlockEntity.BASE_SLOT,27,45,ModItems.QUANTUM_TRAVEL_BASE.get()));
        m_38897_(inputSlot(machine,QuantumLiquefierBlockEntity.TRACE_SLOT,83,45,ModItems.DARK_MATTER_TRACE.get()));
        m_38897_(inputSlot(machine,QuantumLiquefierBlockEntity.GEL_SLOT,27,79,ModItems.STABILIZER_GEL.get()));
        m_38897_(inputSlot(machine,QuantumLiquefierBlockEntity.COOLANT_SLOT,83,79,ModItems.COOLANT_CANISTER.get()));
        // Output slot: nothing can be placed in it
        m_38897_(new Slot(machine,QuantumLiquefierBlockEntity.OUTPUT_SLOT,195,45)
        {
            @Override
            public boolean m_5857_(final ItemStack stack)
            {
                return false;
            }
        });

        // Main rows map inventory indices 9 to 35 onto an 18-pixel grid; e.g. row 2, column 8 is
        // index 8 + 18 + 9 = 35, drawn at x 183, y 168, and the hotbar (indices 0 to 8) follows as
        // its own row at y 190.
        for(int row = 0; row < 3; row++)
            for(int column = 0; column < 9; column++)
                m_38897_(new Slot(inventory,column + row * 9 + 9,39 + column * 18,132 + row * 18));
        for(int column = 0; column < 9; column++)
            m_38897_(new Slot(inventory,column,39 + column * 18,190));
        // Registers both values for syncing, which is how the client copy of this menu sees live
        // progress.
        m_38884_(data);
    }

    /**
     * The slot accepts only stacks of its one item, which covers both placing by hand and
     * shift-click routing.
     */
    private static Slot inputSlot(final Container machine, final int index, final int x, final int y, final Item accepted)
    {
        return new Slot(machine,index,x,y)
        {
            @Override
            public boolean m_5857_(final ItemStack stack)
            {
                return stack.m_150930_(accepted);
            }
        };
    }

    /**
     * Value 0 is current progress and value 1 the total; e.g. 50 of 200 at width 24 gives 50 * 24
     * / 200 = 6. A zero total or zero progress returns 0, which also avoids dividing by zero.
     */
    public int scaledProgress(final int width)
    {
        final int progress = data.m_6413_(0);
        final int maximum = data.m_6413_(1);
        return maximum > 0 && progress > 0 ? progress * width / maximum : 0;
    }

    public boolean isProcessing()
    {
        return data.m_6413_(0) > 0;
    }

    @Override
    public boolean m_6875_(final Player player)
    {
        // Uses the distance check against the real block entity when there is one; the fallback
        // container has no position, so the check runs against an empty level access.
        return machine instanceof QuantumLiquefierBlockEntity liquefier
                ? Container.m_272074_(liquefier, player)
                : m_38889_(ContainerLevelAccess.f_39287_, player, ModBlocks.QUANTUM_LIQUEFIER.get());
    }

    @Override
    public ItemStack m_7648_(final Player player, final int index)
    {
        // Machine slots move into the player range filling from the end, so the hotbar is tried
        // first; player slots send each known ingredient only to its own single slot, and any
        // other item is refused.
        final Slot slot = f_38839_.get(index);
        if(!slot.m_6657_())
            return ItemStack.f_41583_;
        final ItemStack source = slot.m_7993_();
        final ItemStack copy = source.m_41777_();
        if(index < PLAYER_START)
        {
            if(!m_38903_(source,PLAYER_START,f_38839_.size(),true))
                return ItemStack.f_41583_;
        }
        else if(source.m_150930_(ModItems.GLASS_AMPOULE.get()))
        {
            if(!m_38903_(source,QuantumLiquefierBlockEntity.AMPOULE_SLOT,
                    QuantumLiquefierBlockEntity.AMPOULE_SLOT + 1,false))
                return ItemStack.f_41583_;
        }
        else if(source.m_150930_(ModItems.QUANTUM_TRAVEL_BASE.get()))
        {
            if(!m_38903_(source,QuantumLiquefierBlockEntity.BASE_SLOT,
                    QuantumLiquefierBlockEntity.BASE_SLOT + 1,false))
                return ItemStack.f_41583_;
        }
        else if(source.m_150930_(ModItems.DARK_MATTER_TRACE.get()))
        {
            if(!m_38903_(source,QuantumLiquefierBlockEntity.TRACE_SLOT,
                    QuantumLiquefierBlockEntity.TRACE_SLOT + 1,false))
                return ItemStack.f_41583_;
        }
        else if(source.m_150930_(ModItems.STABILIZER_GEL.get()))
        {
            if(!m_38903_(source,QuantumLiquefierBlockEntity.GEL_SLOT,
                    QuantumLiquefierBlockEntity.GEL_SLOT + 1,false))
                return ItemStack.f_41583_;
        }
        else if(source.m_150930_(ModItems.COOLANT_CANISTER.get()))
        {
            if(!m_38903_(source,QuantumLiquefierBlockEntity.COOLANT_SLOT,
                    QuantumLiquefierBlockEntity.COOLANT_SLOT + 1,false))
                return ItemStack.f_41583_;
        }
        else
            return ItemStack.f_41583_;
        // Clears the slot when the whole stack moved, otherwise marks it changed so the smaller
        // count is saved and synced.
        if(source.m_41619_())
            slot.m_5852_(ItemStack.f_41583_);
        else
            slot.m_6654_();
        // An unchanged count means nothing fit, so the empty result reports that nothing moved;
        // otherwise the pre-move copy is returned.
        if(source.m_41613_() == copy.m_41613_())
            return ItemStack.f_41583_;
        slot.m_142406_(player,source);
        return copy;
    }
}
