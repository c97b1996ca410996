/*
 * Runs a timed machine that combines four ingredients and a full coolant canister into quantum
 * travel ampoules, the same ampoule the synthesizer takes as input. While canProcess holds, each
 * server tick raises progress toward PROCESS_TICKS and spawns dust particles on even ticks. When
 * the run finishes, finishProcess uses up the inputs, leaves an empty canister, and adds one
 * ampoule to a stack in the output slot. The item list doubles as a Container for menus and
 * automation, and the ContainerData view lets QuantumLiquefierMenu read progress. Items and
 * progress are saved together.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class QuantumLiquefierBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int AMPOULE_SLOT = 0;
    public static final int BASE_SLOT = 1;
    public static final int TRACE_SLOT = 2;
    public static final int GEL_SLOT = 3;
    public static final int COOLANT_SLOT = 4;
    public static final int OUTPUT_SLOT = 5;
    public static final int PROCESS_TICKS = 240;

    /**
     * Six slots; OUTPUT_SLOT is index 5 and collects finished ampoules.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(6, ItemStack.f_41583_);
    private final ContainerData data = new ContainerData() {
        // Index 0 reads and writes progress; any other index returns PROCESS_TICKS, which serves
        // as the maximum for a progress bar.
        @Override public int m_6413_(int index) { return index == 0 ? progress : PROCESS_TICKS; }
        @Override public void m_8050_(int index, int value) { if (index == 0) progress = value; }
        @Override public int m_6499_() { return 2; }
    };
    private int progress;

    public QuantumLiquefierBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUANTUM_LIQUEFIER.get(), pos, state);
    }

    public static void serverTick(
        Level level,
        BlockPos pos,
        BlockState state,
        QuantumLiquefierBlockEntity liquefier
    ) {
        // Unlike the synthesizer there is no block-state stage here; the only visible feedback is
        // particles.
        if (liquefier.canProcess()) {
            liquefier.progress++;
            // Particles are only sent from a server level, and only on even game times, so a full
            // 240-tick run sends about 120 bursts.
            if (level instanceof ServerLevel serverLevel && level.m_46467_() % 2L == 0L) {
                liquefier.spawnWorkingParticles(serverLevel, pos);
            }
            // Progress was already raised on this tick, so the run ends on the 240th consecutive
            // tick that passes canProcess.
            if (liquefier.progress >= PROCESS_TICKS) liquefier.finishProcess();
            liquefier.m_6596_();
        } else if (liquefier.progress != 0) {
            liquefier.progress = 0;
            liquefier.m_6596_();
        }
    }

    private void spawnWorkingParticles(ServerLevel level, BlockPos pos) {
        // Draws 7 to 11 particles per burst, since the random bound of 5 adds 0 to 4.
        int particleCount = 7 + level.f_46441_.m_188503_(5);
        for (int i = 0; i < particleCount; i++) {
            float shade = level.f_46441_.m_188501_();
            // One shade value drives all three channels together, so every particle gets a tint
            // between (0.16, 0.76, 0.91) and (0.28, 0.94, 1.0) that varies along a single axis.
            float red = 0.16F + shade * 0.12F;
            float green = 0.76F + shade * 0.18F;
            float blue = 0.91F + shade * 0.09F;
            net.minecraft.core.particles.DustParticleOptions particle =
                new net.minecraft.core.particles.DustParticleOptions(
                    new org.joml.Vector3f(red, green, blue),
                    0.65F + level.f_46441_.m_188501_() * 0.35F
                );
            // Spawn points fall in the middle 0.24 to 0.76 of the block horizontally and 0.84 to
            // 0.94 up, near the top face.
            double x = pos.m_123341_() + 0.24 + level.f_46441_.m_188500_() * 0.52;
            double y = pos.m_123342_() + 0.84 + level.f_46441_.m_188500_() * 0.1;
            double z = pos.m_123343_() + 0.24 + level.f_46441_.m_188500_() * 0.52;
            // Horizontal drift lies within ±0.016, while upward speed is 0.045 to 0.1, so
            // particles mostly rise.
            double velocityX = (level.f_46441_.m_188500_() - 0.5) * 0.032;
            double velocityY = 0.045 + level.f_46441_.m_188500_() * 0.055;
            double velocityZ = (level.f_46441_.m_188500_() - 0.5) * 0.032;
            // A count of 0 makes the three offset arguments act as the particle's motion, scaled
            // by the final 1.0.
            level.m_8767_(particle, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0);
        }
    }

    private boolean canProcess() {
        // The coolant slot keeps the empty canister after a run, so it must hold a full one.
        if (items.get(AMPOULE_SLOT).m_41619_() || items.get(BASE_SLOT).m_41619_()
            || items.get(TRACE_SLOT).m_41619_() || items.get(GEL_SLOT).m_41619_()
            || !items.get(COOLANT_SLOT).m_150930_(ModItems.COOLANT_CANISTER.get())) {
            return false;
        }
        // The output may be empty or a stack of ampoules that is still below its maximum size; any
        // other item, or a full stack, blocks the run.
        ItemStack output = items.get(OUTPUT_SLOT);
        return output.m_41619_()
            || output.m_150930_(ModItems.QUANTUM_TRAVEL_AMPOULE.get())
                && output.m_41613_() < output.m_41741_();
    }

    /**
     * Each ingredient slot gives up exactly one item per run, so larger stacks allow back-to-back
     * runs as long as the coolant is refilled.
     */
    private void finishProcess() {
        items.get(AMPOULE_SLOT).m_41774_(1);
        items.get(BASE_SLOT).m_41774_(1);
        items.get(TRACE_SLOT).m_41774_(1);
        items.get(GEL_SLOT).m_41774_(1);
        // The coolant slot is overwritten with a single empty canister, which canProcess then
        // rejects until a full canister replaces it.
        items.set(COOLANT_SLOT, new ItemStack(ModItems.EMPTY_COOLANT_CANISTER.get()));
        ItemStack output = items.get(OUTPUT_SLOT);
        // canProcess has already ensured that any stack here is an ampoule below its size limit,
        // so adding one cannot overflow it.
        if (output.m_41619_()) {
            items.set(OUTPUT_SLOT, new ItemStack(ModItems.QUANTUM_TRAVEL_AMPOULE.get()));
        } else {
            output.m_41769_(1);
        }
        progress = 0;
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
        // Unlike the synthesizer, every slot here can hold a stack up to the container's limit.
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        m_6596_();
    }

    @Override public boolean m_6542_(Player player) { return Container.m_272074_(this, player); }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return switch (slot) {
            case AMPOULE_SLOT -> stack.m_150930_(ModItems.GLASS_AMPOULE.get());
            case BASE_SLOT -> stack.m_150930_(ModItems.QUANTUM_TRAVEL_BASE.get());
            case TRACE_SLOT -> stack.m_150930_(ModItems.DARK_MATTER_TRACE.get());
            case GEL_SLOT -> stack.m_150930_(ModItems.STABILIZER_GEL.get());
            // Empty canisters are refused, so automation cannot load coolant the machine would
            // never accept.
            case COOLANT_SLOT -> stack.m_150930_(ModItems.COOLANT_CANISTER.get());
            // The output slot takes no insertion; ampoules can only be taken out.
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
        // Clearing first makes slots absent from the saved tag load as empty; a missing "Progress"
        // key reads as 0.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
    }

    @Override public Component m_5446_() { return Component.m_237115_("container.valralio.quantum_liquefier"); }
    @Override public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // Passes the live ContainerData so the menu can sync progress to the client.
        return new QuantumLiquefierMenu(containerId, inventory, this, data);
    }
}
