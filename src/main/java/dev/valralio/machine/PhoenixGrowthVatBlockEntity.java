/*
 * Grows a clone in a three-slot vat: slot 0 holds a tagged embryo and slots 1 and 2 each hold one
 * growth fluid flask. Each server-side receiveDevelopmentRay call adds one to a counter capped at
 * 600. The first call copies the embryo's tag into cloneData and empties slot 0. Reaching 600
 * marks the vat complete and takes one flask from each fluid slot. releaseClone then spawns a
 * player clone or an animal in front of the vat and resets all progress. Every change goes through
 * changed(), which pushes the full saved tag to clients through getUpdateTag and onDataPacket.
 */
package dev.valralio.machine;

import dev.valralio.clone.CloneSubjectData;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModEntities;
import dev.valralio.registry.ModItems;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class PhoenixGrowthVatBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Slot 0 takes the embryo and slots 1 and 2 one flask each; setItem trims every stack put here
     * to a count of one.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    /**
     * Counts rays received, from 0 up to 600; developmentRatio divides it by 600.
     */
    private int developmentTicks;
    private boolean developmentComplete;
    /**
     * Stays empty until the first ray copies the embryo tag here, and several methods read empty
     * as meaning development has not started.
     */
    private CompoundTag cloneData = new CompoundTag();

    public PhoenixGrowthVatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PHOENIX_GROWTH_VAT.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null && !level.isClientSide()) {
            VatMultiblock.build(level, worldPosition);
        }
    }

    private boolean isPlayerData(CompoundTag data) {
        return CloneSubjectData.isPlayer(data);
    }

    /**
     * An embryo with no tag, or with a tag CloneSubjectData does not support, does not count as
     * viable.
     */
    public boolean hasViableEmbryo() {
        ItemStack embryo = items.get(0);
        return embryo.is(ModItems.VIABLE_EMBRYO.get()) && embryo.hasTag() && CloneSubjectData.isSupported(embryo.getTag());
    }

    public String subjectName() {
        return embryoData().getString("PhoenixSubjectName");
    }

    /**
     * Before the first ray this returns the embryo stack's own tag rather than a copy, so callers
     * must not modify it. With no embryo tag it returns a new empty tag, so subjectName gives an
     * empty string and subjectUuid gives null.
     */
    public CompoundTag embryoData() {
        if (cloneData.isEmpty()) {
            CompoundTag tag = items.get(0).getTag();
            return tag == null ? new CompoundTag() : tag;
        }
        return cloneData;
    }

    @Nullable
    public UUID subjectUuid() {
        CompoundTag data = embryoData();
        return data.hasUUID("PhoenixSubjectUuid") ? data.getUUID("PhoenixSubjectUuid") : null;
    }

    public boolean hasBothFlasks() {
        return items.get(1).is(ModItems.PHOENIX_GROWTH_FLUID.get())
            && items.get(2).is(ModItems.PHOENIX_GROWTH_FLUID.get());
    }

    /**
     * Both body flags stay false until the first ray, because cloneData is empty before then and
     * ticks stay above zero until release.
     */
    public boolean showsPlayerBody() {
        return isPlayerData(cloneData) && (developmentTicks > 0 || developmentComplete);
    }

    public boolean showsAnimalBody() {
        return CloneSubjectData.isAnimal(cloneData) && (developmentTicks > 0 || developmentComplete);
    }

    public boolean isDevelopmentComplete() {
        return developmentComplete;
    }

    public int developmentTicks() {
        return developmentTicks;
    }

    /**
     * Once the vat is complete this refuses every further ray, until releaseClone resets it.
     */
    public boolean canReceiveDevelopmentRay() {
        return !developmentComplete && hasBothFlasks()
            && (CloneSubjectData.isSupported(cloneData) || hasViableEmbryo());
    }

    public float developmentRatio() {
        // For example, 150 ticks give 0.25; the min keeps the result at 1 or below.
        return developmentComplete ? 1F : Math.min(1F, developmentTicks / 600F);
    }

    public void receiveDevelopmentRay() {
        if (level == null || level.isClientSide() || !canReceiveDevelopmentRay()) {
            return;
        }
        // The first ray consumes the embryo and keeps its subject data
        if (cloneData.isEmpty()) {
            // copy() detaches the data from the embryo stack, which is cleared on the next line.
            cloneData = items.get(0).getTag().copy();
            items.set(0, ItemStack.EMPTY);
        }
        developmentTicks++;
        // The cap is hit on the 600th ray, so the flasks shrink only once: after this,
        // canReceiveDevelopmentRay is false.
        if (developmentTicks >= 600) {
            developmentTicks = 600;
            developmentComplete = true;
            items.get(1).shrink(1);
            items.get(2).shrink(1);
        }
        changed();
    }

    public boolean releaseClone(Player user) {
        if (level == null || level.isClientSide() || !developmentComplete || cloneData.isEmpty()) {
            return false;
        }
        // The spawn point is 1.6 blocks out from the block centre along FACING. For a vat at x=10,
        // z=10 facing south (stepZ 1) the spawn is x=10.5, z=12.1.
        Direction facing = getBlockState().getValue(PhoenixGrowthVatBlock.FACING);
        double x = worldPosition.getX() + 0.5D + facing.getStepX() * 1.6D;
        double y = worldPosition.getY() + 0.05D;
        double z = worldPosition.getZ() + 0.5D + facing.getStepZ() * 1.6D;
        if (isPlayerData(cloneData)) {
            // Each release makes a fresh random UUID, and the releasing player's UUID is passed as
            // well.
            UUID clonedAccountUuid = UUID.randomUUID();
            PlayerCloneEntity clone = ModEntities.PLAYER_CLONE.get().create(level);
            // Returning before the reset leaves the vat complete, so the release can be tried
            // again.
            if (clone == null) {
                return false;
            }
            clone.setPos(x, y, z);
            clone.setYRot(facing.toYRot());
            clone.initializeFromVat(cloneData, clonedAccountUuid, user.getUUID());
            level.addFreshEntity(clone);
        } else {
            Animal animal = CloneSubjectData.createAnimal(level, cloneData);
            if (animal == null) {
                return false;
            }
            animal.setPos(x, y, z);
            animal.setYRot(facing.toYRot());
            animal.setYHeadRot(facing.toYRot());
            level.addFreshEntity(animal);
        }
        // Reset happens only after a successful spawn; by now the flasks were used at completion
        // and slot 0 was emptied at the first ray.
        cloneData = new CompoundTag();
        developmentTicks = 0;
        developmentComplete = false;
        changed();
        return true;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = ContainerHelper.removeItem(items, slot, amount);
        changed();
        return stack;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Unlike removeItem, this does not call changed(), so no dirty mark or block update is
        // sent.
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The count is cut on the passed stack itself, so that stack keeps only one item.
        if (stack.getCount() > 1) {
            stack.setCount(1);
        }
        ItemStack previous = items.get(slot);
        items.set(slot, stack);
        // Swapping in a different embryo before the first ray zeroes progress. Once cloneData
        // holds data, changes to slot 0 leave progress alone.
        if (slot == 0 && level != null && !level.isClientSide() && !ItemStack.matches(previous, stack) && cloneData.isEmpty()) {
            developmentTicks = 0;
            developmentComplete = false;
        }
        changed();
    }

    /**
     * Setting the same state as old and new still makes the server send the block entity's update
     * packet to clients.
     */
    private void changed() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Used for automated insertion; the menu slots repeat the same item checks.
        return slot == 0 ? stack.is(ModItems.VIABLE_EMBRYO.get()) : stack.is(ModItems.PHOENIX_GROWTH_FLUID.get());
    }

    @Override
    public void clearContent() {
        items.clear();
        changed();
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        ContainerHelper.saveAllItems(tag, items);
        tag.putInt("DevelopmentTicks", developmentTicks);
        tag.putBoolean("DevelopmentComplete", developmentComplete);
        // Left out when empty, and load turns a missing key back into an empty tag.
        if (!cloneData.isEmpty()) {
            tag.put("CloneData", cloneData.copy());
        }
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        // Clearing first matters because saveAllItems skips empty slots, so a slot missing from
        // the tag must end up empty.
        items.clear();
        ContainerHelper.loadAllItems(tag, items);
        developmentTicks = tag.getInt("DevelopmentTicks");
        developmentComplete = tag.getBoolean("DevelopmentComplete");
        cloneData = tag.contains("CloneData") ? tag.getCompound("CloneData").copy() : new CompoundTag();
    }

    @Override
    public CompoundTag getUpdateTag() {
        // Sends the whole saved state (items, progress and clone data) so the client can render
        // the body and progress.
        return saveWithoutMetadata();
    }

    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.getTag();
        if (tag != null) {
            // The client runs the same load as the server, so both sides hold matching state.
            load(tag);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.valralio.phoenix_growth_vat");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The menu wraps this entity directly, so its slots read and write these same items.
        return new PhoenixGrowthVatMenu(id, inventory, this);
    }
}
