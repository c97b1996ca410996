/*
 * Runs a timed machine that refills an empty portal flask: once every slot holds the right item,
 * each server tick advances a progress counter to PROCESS_TICKS and then swaps the inputs for a
 * fully loaded flask in the output slot. serverTick drives the cycle through canProcess and
 * finishProcess and mirrors progress into the block's STAGE property. The same item list backs the
 * Container methods used by hoppers and menus, and the ContainerData view lets an open
 * PortalFluidSynthesizerMenu read progress. Items and progress are saved together so a run
 * survives unloading.
 */
package dev.valralio.machine;

import dev.valralio.item.PortalFlaskItem;
import dev.valralio.item.PortalGunItem;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class PortalFluidSynthesizerBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int QUANTUM_SLOT = 0;
    public static final int CATALYST_SLOT = 1;
    public static final int POWER_SLOT = 2;
    public static final int FLASK_SLOT = 3;
    public static final int OUTPUT_SLOT = 4;
    public static final int PROCESS_TICKS = 300;

    /**
     * Five slots addressed by the slot constants; OUTPUT_SLOT is index 4, the last one.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(5, ItemStack.f_41583_);
    private final ContainerData data = new ContainerData() {
        // Index 0 is the live progress; any other index reports the fixed PROCESS_TICKS, so a menu
        // can compute a ratio without knowing the constant.
        @Override public int m_6413_(int index) { return index == 0 ? progress : PROCESS_TICKS; }
        // Only progress is writable, so a synced value from the server updates the client copy
        // while writes to index 1 are dropped.
        @Override public void m_8050_(int index, int value) { if (index == 0) progress = value; }
        @Override public int m_6499_() { return 2; }
    };
    private int progress;

    public PortalFluidSynthesizerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PORTAL_FLUID_SYNTHESIZER.get(), pos, state);
    }

    /**
     * Either advances an active run or, once any input goes missing or invalid, drops progress to
     * 0, so a run interrupted at 200 ticks starts again from 1.
     */
    public static void serverTick(
        Level level,
        BlockPos pos,
        BlockState state,
        PortalFluidSynthesizerBlockEntity synthesizer
    ) {
        if (synthesizer.canProcess()) {
            synthesizer.progress++;
            // Progress 1 to 150 shows stage 1 and 151 to 300 shows stage 2, since 300 / 2 is 150.
            int stage = synthesizer.progress <= PROCESS_TICKS / 2 ? 1 : 2;
            synthesizer.setVisualStage(level, pos, stage);
            // Stage 2 was already set on this tick, so finishing has to put the block back to
            // stage 0 afterwards.
            if (synthesizer.progress >= PROCESS_TICKS) {
                synthesizer.finishProcess();
                synthesizer.setVisualStage(level, pos, 0);
            }
            synthesizer.m_6596_();
        } else {
            // The save flag is raised only when progress actually changes, so an idle machine
            // stays unchanged tick after tick.
            if (synthesizer.progress != 0) {
                synthesizer.progress = 0;
                synthesizer.m_6596_();
            }
            synthesizer.setVisualStage(level, pos, 0);
        }
    }

    /**
     * Writes the block state only when the block still has the STAGE property and the value
     * differs, which keeps the block from being rewritten on every tick of a run.
     */
    private void setVisualStage(Level level, BlockPos pos, int stage) {
        BlockState current = level.m_8055_(pos);
        if (current.m_61138_(PortalFluidSynthesizerBlock.STAGE)
            && current.m_61143_(PortalFluidSynthesizerBlock.STAGE) != stage) {
            level.m_7731_(pos, current.m_61124_(PortalFluidSynthesizerBlock.STAGE, stage), Block.UPDATE_ALL);
        }
    }

    private boolean canProcess() {
        ItemStack output = items.get(OUTPUT_SLOT);
        ItemStack flask = items.get(FLASK_SLOT);
        return items.get(QUANTUM_SLOT).m_150930_(ModItems.QUANTUM_TRAVEL_AMPOULE.get())
            && items.get(CATALYST_SLOT).m_150930_(ModItems.DIMENSIONAL_CATALYST.get())
            && items.get(POWER_SLOT).m_150930_(Items.f_42451_)
            && flask.m_150930_(ModItems.PORTAL_FLASK.get())
            && PortalFlaskItem.shots(flask) == 0
            && output.m_41619_();
    }

    /**
     * Replaces the ampoule with an empty glass ampoule instead of shrinking it. The input slots
     * are limited to one item, so that ampoule is the only one there.
     */
    private void finishProcess() {
        items.set(QUANTUM_SLOT, new ItemStack(ModItems.GLASS_AMPOULE.get()));
        damageCatalyst();
        items.get(POWER_SLOT).m_41774_(1);
        items.get(FLASK_SLOT).m_41774_(1);
        ItemStack flask = new ItemStack(ModItems.PORTAL_FLASK.get());
        PortalFlaskItem.setShots(flask, PortalGunItem.MAX_SHOTS);
        items.set(OUTPUT_SLOT, flask);
        progress = 0;
    }

    /**
     * The catalyst wears down one point per run: with a limit of 8 from m_41776_ and a current
     * damage of 7, nextDamage is 8 and one catalyst is removed; at damage 5 it is just set to 6.
     */
    private void damageCatalyst() {
        ItemStack catalyst = items.get(CATALYST_SLOT);
        int nextDamage = catalyst.m_41773_() + 1;
        if (nextDamage >= catalyst.m_41776_()) {
            catalyst.m_41774_(1);
        } else {
            catalyst.m_41721_(nextDamage);
        }
    }

    public ContainerData data() { return data; }

    @Override public int m_6643_() { return items.size(); }
    @Override public boolean m_7983_() { return items.stream().allMatch(ItemStack::m_41619_); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        // The change is flagged only when something was actually taken out.
        if (!removed.m_41619_()) m_6596_();
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        // Only the power slot stacks; every other slot holds a single item.
        int slotLimit = slot == POWER_SLOT ? m_6893_() : 1;
        // A stack of 16 put into the catalyst slot is cut to 1, while the power slot keeps up to
        // the container's stack limit.
        if (stack.m_41613_() > slotLimit) stack.m_41764_(slotLimit);
        m_6596_();
    }

    @Override public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return switch (slot) {
            case QUANTUM_SLOT -> stack.m_150930_(ModItems.QUANTUM_TRAVEL_AMPOULE.get());
            case CATALYST_SLOT -> stack.m_150930_(ModItems.DIMENSIONAL_CATALYST.get());
            case POWER_SLOT -> stack.m_150930_(Items.f_42451_);
            // Flasks that still hold shots are refused here as well as in canProcess, so
            // automation cannot load a flask the machine would never use.
            case FLASK_SLOT -> stack.m_150930_(ModItems.PORTAL_FLASK.get()) && PortalFlaskItem.shots(stack) == 0;
            // The output slot and any index past it refuse insertion, so results can only be taken
            // out.
            default -> false;
        };
    }

    @Override public void m_6211_() { items.clear(); }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The list is cleared first so that slots missing from the saved tag load as empty rather
        // than keeping stale stacks.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        // A tag without "Progress" reads as 0, which starts a fresh run.
        progress = tag.m_128451_("Progress");
    }

    @Override public Component m_5446_() { return Component.m_237115_("container.valralio.portal_fluid_synthesizer"); }
    @Override public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Hands the menu the live ContainerData so the server can send progress to the client.
        return new PortalFluidSynthesizerMenu(containerId, inventory, this, data);
    }
}
