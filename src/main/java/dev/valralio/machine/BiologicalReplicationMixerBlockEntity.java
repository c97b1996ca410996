/*
 * A two-slot machine that turns a blood sample in the input slot into genetic biomass in the
 * output slot. While the block is powered and processing is possible, the server tick advances
 * progress, and at 200 ticks it consumes one sample and produces a biomass that carries the
 * sample's tag and a custom name. Progress, the total and the powered flag reach the menu through
 * a ContainerData. sync pushes block updates so clients reload the saved tag and refresh the loop
 * sound.
 */
package dev.valralio.machine;

import dev.valralio.client.MachineLoopSound;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class BiologicalReplicationMixerBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int INPUT_SLOT = 0;
    public static final int OUTPUT_SLOT = 1;
    public static final int PROCESS_TICKS = 200;

    /**
     * Slot 0 is the input and slot 1 the output, matching INPUT_SLOT and OUTPUT_SLOT.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(2, ItemStack.f_41583_);
    /**
     * Index 0 is progress, 1 the fixed total and 2 the powered flag, and only progress can be set.
     * The count of 3 must match the menu's data checks and its SimpleContainerData(3).
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> PROCESS_TICKS;
                case 2 -> isPowered() ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                progress = value;
            }
        }

        @Override
        public int m_6499_() {
            return 3;
        }
    };

    private int progress;

    public BiologicalReplicationMixerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BIOLOGICAL_REPLICATION_MIXER.get(), pos, state);
    }

    /**
     * Losing power or becoming unable to process returns early without resetting progress, so the
     * work resumes where it stopped. Full syncs happen on the first tick, on every multiple of 20
     * and on completion, for example at progress 1, 20, 40 up to 180, then at 200. Other ticks
     * only mark the entity dirty.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, BiologicalReplicationMixerBlockEntity mixer) {
        if (!state.m_61143_(BiologicalReplicationMixerBlock.POWERED)) {
            return;
        }

        if (!mixer.canProcess()) {
            return;
        }

        boolean startedProcess = mixer.progress == 0;
        mixer.progress++;
        // Particles are spawned only on even game ticks.
        if (level instanceof ServerLevel serverLevel && level.m_46467_() % 2 == 0) {
            mixer.spawnGasParticles(serverLevel, pos);
        }

        if (mixer.progress >= PROCESS_TICKS) {
            mixer.finishProcess();
            mixer.sync();
        } else if (startedProcess || mixer.progress % 20 == 0) {
            mixer.sync();
        } else {
            mixer.m_6596_();
        }
    }

    private boolean isPowered() {
        return m_58900_().m_61143_(BiologicalReplicationMixerBlock.POWERED);
    }

    /**
     * The output must be empty, so one biomass sitting in the output halts processing until it is
     * taken.
     */
    private boolean canProcess() {
        return items.get(INPUT_SLOT).m_150930_(ModItems.BLOOD_SAMPLE.get()) && items.get(OUTPUT_SLOT).m_41619_();
    }

    /**
     * Requires progress above zero, so a machine counts as active only after its first processed
     * tick.
     */
    public boolean isActivelyProcessing() {
        return progress > 0 && isPowered() && canProcess();
    }

    /**
     * The biomass gets a copy of the sample's whole tag plus a literal name, e.g. "Unknown's
     * Genetic Biomass" when no subject name is stored. One sample is used, and progress resets so
     * any remaining samples start a fresh 200-tick cycle.
     */
    private void finishProcess() {
        ItemStack sample = items.get(INPUT_SLOT);
        ItemStack biomass = new ItemStack(ModItems.GENETIC_BIOMASS.get());
        if (sample.m_41782_()) {
            biomass.m_41751_(sample.m_41783_().m_6426_());
        }
        String name = sample.m_41782_() && sample.m_41783_().m_128441_("PhoenixSubjectName")
                ? sample.m_41783_().m_128461_("PhoenixSubjectName")
                : "Unknown";
        biomass.m_41714_(Component.m_237113_(name + "'s Genetic Biomass"));
        sample.m_41774_(1);
        items.set(OUTPUT_SLOT, biomass);
        progress = 0;
    }

    private void spawnGasParticles(ServerLevel level, BlockPos pos) {
        // Eight to fourteen particles are placed within about the middle of the block, with x and
        // z from 0.29 to 0.71 and y from 0.23 to 0.63. They get small random sideways drift and a
        // slight upward motion.
        int count = 8 + level.f_46441_.m_188503_(7);
        for (int particle = 0; particle < count; particle++) {
            float tint = level.f_46441_.m_188501_() * 0.10F;
            DustParticleOptions options = new DustParticleOptions(
                    new Vector3f(0.72F + tint, 0.61F + tint, 0.43F + tint),
                    0.85F + level.f_46441_.m_188501_() * 0.4F);
            double x = pos.m_123341_() + 0.29D + level.f_46441_.m_188500_() * 0.42D;
            double y = pos.m_123342_() + 0.23D + level.f_46441_.m_188500_() * 0.40D;
            double z = pos.m_123343_() + 0.29D + level.f_46441_.m_188500_() * 0.42D;
            double velocityX = (level.f_46441_.m_188500_() - 0.5D) * 0.018D;
            double velocityY = 0.006D + level.f_46441_.m_188500_() * 0.018D;
            double velocityZ = (level.f_46441_.m_188500_() - 0.5D) * 0.018D;
            // A count of 0 makes the three values after it act as the particle's motion, scaled by
            // the final speed of 1.0.
            level.m_8767_(options, x, y, z, 0, velocityX, velocityY, velocityZ, 1.0D);
        }
    }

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
        // A sync is sent only if something was actually taken out.
        ItemStack stack = ContainerHelper.m_18969_(items, slot, amount);
        if (!stack.m_41619_()) {
            sync();
        }
        return stack;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = ContainerHelper.m_18966_(items, slot);
        if (!stack.m_41619_()) {
            sync();
        }
        return stack;
    }

    /**
     * Stacks above the container's limit are trimmed. Any write to the input slot, even of the
     * same item, restarts the cycle at zero.
     */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        if (stack.m_41613_() > m_6893_()) {
            stack.m_41764_(m_6893_());
        }
        if (slot == INPUT_SLOT) {
            progress = 0;
        }
        sync();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    /**
     * Only the input accepts items, and only blood samples, so automated insertion can never fill
     * the output.
     */
    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == INPUT_SLOT && stack.m_150930_(ModItems.BLOOD_SAMPLE.get());
    }

    @Override
    public void m_6211_() {
        items.clear();
        sync();
    }

    /**
     * The entity is always marked dirty; the block update that makes clients request fresh data is
     * sent only on the server.
     */
    private void sync() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Slots and progress are saved together so a reload resumes mid-cycle.
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The slots are cleared first because empty slots are not written, so a slot emptied since
        // the last load would otherwise keep its old stack.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved tag, so clients receive both items and progress.
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
        // After reloading, the client refreshes the machine sound so it can react to the new
        // state.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MachineLoopSound.refresh(this));
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // The packet's tag may be null, in which case only the sound refresh runs.
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
        }
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MachineLoopSound.refresh(this));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.valralio.biological_replication_mixer");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        // The menu gets the live data object, so its data slots read progress and power directly
        // on the server.
        return new BiologicalReplicationMixerMenu(containerId, inventory, this, data);
    }
}
