/*
 * Runs a two-slot machine that turns one genetic biomass into an embryo once a chosen number of
 * seconds has passed. On the server, serverTick counts ticks while the block state is POWERED,
 * slot 0 holds biomass, slot 1 is empty and a time is selected. When the count reaches the target,
 * finish consumes the biomass and fills slot 1. The embryo is viable only if the chosen time
 * matches what CloneSubjectData requires for the biomass's subject type; otherwise it is failed.
 * Each change goes through sync, which saves state and pushes it to clients; clients then reload
 * it and refresh the looping machine sound.
 */
package dev.valralio.machine;

import dev.valralio.client.MachineLoopSound;
import dev.valralio.clone.CloneSubjectData;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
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

public final class EmbryonicSynthesizerBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Slot 0 is the biomass input and slot 1 the embryo output.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(2, ItemStack.f_41583_);
    /**
     * Counts ticks, not seconds. It is set back to 0 on finish, on a change of chosen time and on
     * a server-side change of the input stack.
     */
    private int progress;
    /**
     * 0 means no time is chosen yet, and serverTick then does nothing. Otherwise it holds one of
     * the values selectTime accepts.
     */
    private int selectedSeconds;
    /**
     * Exposes four ints to the menu: 0 is progress, 1 is the total ticks needed, 2 is the powered
     * flag as 1 or 0, and 3 is the chosen seconds. For example, 30 seconds gives index 1 a value
     * of 600.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> selectedSeconds * 20;
                case 2 -> m_58900_().m_61143_(EmbryonicSynthesizerBlock.POWERED) ? 1 : 0;
                case 3 -> selectedSeconds;
                default -> 0;
            };
        }

        // Only indices 0 and 3 are backed by fields, so writes to the derived indices 1 and 2 are
        // dropped.
        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                progress = value;
            } else if (index == 3) {
                selectedSeconds = value;
            }
        }

        @Override
        public int m_6499_() {
            // Must match the SimpleContainerData(4) and the count of 4 that the menu checks.
            return 4;
        }
    };

    public EmbryonicSynthesizerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EMBRYONIC_SYNTHESIZER.get(), pos, state);
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            EmbryonicSynthesizerBlockEntity be
    ) {
        // A failed guard leaves progress untouched, so unpowering the block or filling the output
        // pauses a run instead of restarting it.
        if (!state.m_61143_(EmbryonicSynthesizerBlock.POWERED) || !be.canProcess() || be.selectedSeconds == 0) {
            return;
        }
        be.progress++;
        // progress counts ticks, 20 per second
        if (be.progress >= be.selectedSeconds * 20) {
            be.finish();
        } else if (be.progress == 1 || be.progress % 5 == 0) {
            be.sync();
        } else {
            be.m_6596_();
        }
    }

    private boolean canProcess() {
        return items.get(0).m_150930_(ModItems.GENETIC_BIOMASS.get()) && items.get(1).m_41619_();
    }

    public boolean isActivelyProcessing() {
        // Requiring progress above zero means a freshly reset machine counts as idle until its
        // first tick.
        return progress > 0
                && selectedSeconds > 0
                && m_58900_().m_61143_(EmbryonicSynthesizerBlock.POWERED)
                && canProcess();
    }

    public void selectTime(int seconds) {
        // Any other value is ignored without touching state.
        if (seconds != 20 && seconds != 30 && seconds != 40 && seconds != 50 && seconds != 60) {
            return;
        }
        // Choosing the same time again keeps the current progress, while a different time restarts
        // the run.
        if (selectedSeconds != seconds) {
            progress = 0;
        }
        selectedSeconds = seconds;
        sync();
    }

    private void finish() {
        ItemStack biomass = items.get(0);
        CompoundTag tag = biomass.m_41783_();
        String type = tag == null ? "" : tag.m_128461_("PhoenixSubjectType");
        // The match must be exact; if the type needs 40 seconds, a 50-second run still yields a
        // failed embryo.
        boolean viable = selectedSeconds == CloneSubjectData.requiredSynthesisSeconds(type);

        ItemStack result = new ItemStack(viable
                ? ModItems.VIABLE_EMBRYO.get()
                : ModItems.FAILED_EMBRYO.get());
        if (viable && tag != null) {
            result.m_41751_(tag.m_6426_());
        }
        // Only a viable embryo with a tag holding PhoenixSubjectName gets a custom display name.
        if (viable && tag != null && tag.m_128441_("PhoenixSubjectName")) {
            result.m_41714_(Component.m_237113_(tag.m_128461_("PhoenixSubjectName") + "'s Viable Embryo"));
        }

        // The input is reduced only after its tag has been read and given to the embryo.
        biomass.m_41774_(1);
        // Overwriting slot 1 loses nothing, because canProcess only allowed the run while that
        // slot was empty.
        items.set(1, result);
        // With the output now full, the next run stays paused until the embryo is taken out.
        progress = 0;
        sync();

        // The completion sound plays only on the server side.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_5594_(null, f_58858_, ModSounds.EMBRYONIC_SYNTHESIZER_COMPLETE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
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
        ItemStack removed = ContainerHelper.m_18969_(items, slot, amount);
        // Sync only happens when something was actually removed.
        if (!removed.m_41619_()) {
            sync();
        }
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack removed = ContainerHelper.m_18966_(items, slot);
        if (!removed.m_41619_()) {
            sync();
        }
        return removed;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        ItemStack previous = items.get(slot);
        items.set(slot, stack);
        // Only a server-side change of slot 0 to a stack that m_150942_ does not match clears
        // progress, so client copies applied through sync never reset it.
        if (slot == 0 && (f_58857_ == null || !f_58857_.f_46443_) && !ItemStack.m_150942_(previous, stack)) {
            progress = 0;
        }
        sync();
    }

    @Override
    public boolean m_6542_(Player player) {
        return Container.m_272074_(this, player);
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Only slot 0 accepts insertion and only biomass, so the output slot rejects any stack
        // offered through this check.
        return slot == 0 && stack.m_150930_(ModItems.GENETIC_BIOMASS.get());
    }

    @Override
    public void m_6211_() {
        items.clear();
        sync();
    }

    /**
     * Marks the entity for saving and, on the server, sends a block update with an unchanged state
     * so clients receive fresh block entity data.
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
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("Progress", progress);
        tag.m_128405_("SelectedSeconds", selectedSeconds);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clearing first matters because ContainerHelper only fills slots listed in the tag, so a
        // slot emptied since the last save would otherwise keep its old stack.
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        progress = tag.m_128451_("Progress");
        selectedSeconds = tag.m_128451_("SelectedSeconds");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is the full saved data, so clients get items, progress and the chosen
        // seconds.
        return m_187482_();
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
        refreshClientSound();
    }

    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // A packet without a tag leaves client state as is but still refreshes the sound.
        if (packet.m_131708_() != null) {
            m_142466_(packet.m_131708_());
        }
        refreshClientSound();
    }

    private void refreshClientSound() {
        // DistExecutor keeps the client-only sound class from being reached on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MachineLoopSound.refresh(this));
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.valralio.embryonic_synthesizer");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The menu gets this entity as its container and the live data object, so it reads current
        // server values.
        return new EmbryonicSynthesizerMenu(id, inv, this, data);
    }

    @Override
    public @Nullable Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}
