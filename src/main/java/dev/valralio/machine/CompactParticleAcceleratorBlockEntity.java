/*
 * Runs a four-slot machine that turns one item from each of the matter, focus and power slots into
 * two dark matter traces after 160 ticks of work. A static server tick checks the inputs, sets the
 * block's LIT property to match, advances progress and spawns dust particles while work runs.
 * Progress is shared with the menu through a two-entry data object, and items move through the
 * Container overrides. Both the slots and the progress value are written to the saved tag and read
 * back on load.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.DustParticleOptions;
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class CompactParticleAcceleratorBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int MATTER_SLOT = 0;
    public static final int FOCUS_SLOT = 1;
    public static final int POWER_SLOT = 2;
    public static final int OUTPUT_SLOT = 3;
    /**
     * Number of ticks one conversion takes; the data object below also reports it to the menu as
     * the maximum for the progress bar.
     */
    public static final int PROCESS_TICKS = 160;

    /**
     * Four slots, indexed by the constants above; an empty slot holds the empty stack, never null.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private int progress;
    /**
     * Syncs progress to the menu: index 0 reads the live counter and any other index reads
     * PROCESS_TICKS. Only index 0 can be written, so a write to the maximum has no effect, and the
     * count of 2 matches the client's two-entry data.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return index == 0 ? progress : PROCESS_TICKS;
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                progress = value;
            }
        }

        @Override
        public int m_6499_() {
            return 2;
        }
    };

    public CompactParticleAcceleratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.COMPACT_PARTICLE_ACCELERATOR.get(), pos, state);
    }

    /**
     * The block calls this on the server each tick. It checks the inputs once and uses that result
     * both for the LIT property and for advancing progress, so the light matches what happened
     * this tick. The state is written only when it differs, so a running machine does not cause a
     * block update every tick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CompactParticleAcceleratorBlockEntity accelerator) {
        final boolean processing = accelerator.canProcess();
        if (state.m_61143_(CompactParticleAcceleratorBlock.LIT) != processing) {
            level.m_7731_(pos, state.m_61124_(CompactParticleAcceleratorBlock.LIT, processing), Block.UPDATE_ALL);
        }
        if (processing) {
            accelerator.progress++;
            // Particles spawn only on even game times, so a 160-tick cycle gives about 80 bursts.
            if (level instanceof ServerLevel serverLevel && level.m_46467_() % 2L == 0L) {
                accelerator.spawnWorkingParticles(serverLevel, pos);
            }
            // finishProcess resets progress to 0, so if inputs remain the next cycle starts from
            // zero on the following tick.
            if (accelerator.progress >= PROCESS_TICKS) {
                accelerator.finishProcess();
            }
            accelerator.m_6596_();
        } else if (accelerator.progress != 0) {
            accelerator.progress = 0;
            accelerator.m_6596_();
        }
    }

    /**
     * Emits between 7 and 11 dust particles, a base of 7 plus a random 0 to 4. Red ranges over
     * 0.18 to 0.30, green over 0.72 to 0.92 and blue over 0.92 to 1.00, and scale ranges over 0.65
     * to 1.00. Particles start in the central 0.64-wide square just above the top face.
     */
    private void spawnWorkingParticles(ServerLevel level, BlockPos pos) {
        final int particleCount = 7 + level.f_46441_.m_188503_(5);
        for (int i = 0; i < particleCount; i++) {
            final float shade = level.f_46441_.m_188501_();
            final DustParticleOptions particle = new DustParticleOptions(
                    new Vector3f(0.18F + shade * 0.12F, 0.72F + shade * 0.20F, 0.92F + shade * 0.08F),
                    0.65F + level.f_46441_.m_188501_() * 0.35F);
            final double x = pos.m_123341_() + 0.18D + level.f_46441_.m_188500_() * 0.64D;
            final double y = pos.m_123342_() + 1.03D + level.f_46441_.m_188500_() * 0.12D;
            final double z = pos.m_123343_() + 0.18D + level.f_46441_.m_188500_() * 0.64D;
            final double velocityX = (level.f_46441_.m_188500_() - 0.5D) * 0.035D;
            final double velocityY = 0.045D + level.f_46441_.m_188500_() * 0.055D;
            final double velocityZ = (level.f_46441_.m_188500_() - 0.5D) * 0.035D;
            // With a count of 0, the server sends the three offsets as one particle's motion,
            // scaled by the final 1.0. This gives a slow upward drift with a small sideways
            // spread.
            level.m_8767_(particle, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0D);
        }
    }

    /**
     * Each input slot must hold its own item. The output must be empty, or hold dark matter traces
     * with room for two more. Because && binds tighter than ||, the count limit applies only to a
     * non-empty output; with a stack limit of 64, a count of 62 passes and 63 fails.
     */
    private boolean canProcess() {
        if (!items.get(MATTER_SLOT).m_150930_(Items.f_42584_)
                || !items.get(FOCUS_SLOT).m_150930_(ModItems.AMETHYST_FOCUSING_CRYSTAL.get())
                || !items.get(POWER_SLOT).m_150930_(Items.f_42451_)) {
            return false;
        }
        final ItemStack output = items.get(OUTPUT_SLOT);
        return output.m_41619_() || output.m_150930_(ModItems.DARK_MATTER_TRACE.get())
                && output.m_41613_() <= output.m_41741_() - 2;
    }

    /**
     * Called only on a tick where canProcess held, so each input has at least one item and the
     * output has room for the two added here.
     */
    private void finishProcess() {
        items.get(MATTER_SLOT).m_41774_(1);
        items.get(FOCUS_SLOT).m_41774_(1);
        items.get(POWER_SLOT).m_41774_(1);
        final ItemStack output = items.get(OUTPUT_SLOT);
        if (output.m_41619_()) {
            items.set(OUTPUT_SLOT, new ItemStack(ModItems.DARK_MATTER_TRACE.get(), 2));
        } else {
            output.m_41769_(2);
        }
        progress = 0;
    }

    /**
     * Given to the menu so its screen can draw the progress bar.
     */
    public ContainerData data() {
        return data;
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // The change is flagged only when something was actually removed.
        final ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        if (!removed.m_41619_()) {
            m_6596_();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    /**
     * Stores the stack and then trims it to the container's stack limit.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    /**
     * Placement rule for automated insertion. The output slot, and any index past the inputs,
     * refuses every stack, so the output can only be emptied.
     */
    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return switch (slot) {
            case MATTER_SLOT -> stack.m_150930_(Items.f_42584_);
            case FOCUS_SLOT -> stack.m_150930_(ModItems.AMETHYST_FOCUSING_CRYSTAL.get());
            case POWER_SLOT -> stack.m_150930_(Items.f_42451_);
            default -> false;
        };
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    /**
     * Saves the slots and the "Progress" count, so a partly done cycle resumes after the world
     * reloads.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clears the slots first, so a slot that is missing from the tag ends up empty and does
        // not keep an old stack.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.valralio.compact_particle_accelerator");
    }

    /**
     * Builds the server-side menu around this entity and its live data object, so progress changes
     * reach the open screen.
     */
    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new CompactParticleAcceleratorMenu(containerId, inventory, this, data);
    }
}
