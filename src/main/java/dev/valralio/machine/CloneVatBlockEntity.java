/*
 * Block entity that holds at most one body as an NBT compound, either a captured clone or a remote
 * original body, along with a player-chosen name. An empty compound means the vat is empty. Store
 * methods refuse while the vat is occupied, and take methods copy the compound, empty it, then
 * call sync so the change is saved and sent to clients. The same tag format serves disk saves,
 * chunk data and update packets, so clients see the stored body and the name used as the menu
 * title.
 */
package dev.valralio.machine;

import dev.valralio.clone.CloneChipData;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class CloneVatBlockEntity extends BlockEntity implements MenuProvider {
    private String vatName = "Clone Vat";
    private CompoundTag storedClone = new CompoundTag();

    public CloneVatBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CLONE_VAT.get(), pos, state);
    }

    public String vatName() { return vatName; }
    public boolean occupied() { return !storedClone.m_128456_(); }
    public CompoundTag storedClone() { return storedClone; }
    /**
     * A body flagged RemoteOriginalBody is a remote body: release refuses it, and takeRemoteBody
     * is the way to remove it.
     */
    public boolean isRemoteBody() { return occupied() && storedClone.m_128471_("RemoteOriginalBody"); }

    @Override
    public void onLoad() {
        super.onLoad();
        // Rebuilds the multiblock on the server whenever the entity loads, so the structure is
        // restored after a chunk reload.
        if (f_58857_ != null && !f_58857_.f_46443_) VatMultiblock.build(f_58857_, f_58858_);
    }

    public void rename(String name) {
        String clean = name.strip();
        // Trims whitespace and caps the name at 32 characters, so "  Alpha  " becomes "Alpha"; a
        // blank name keeps the old one, though sync still runs.
        if (!clean.isEmpty()) vatName = clean.substring(0, Math.min(32, clean.length()));
        sync();
    }

    public boolean requestClone(PlayerCloneEntity clone, Player player) {
        if (f_58857_ == null || f_58857_.f_46443_ || occupied() || !clone.isControlled()
            || clone.controller() != player) return false;
        // Only sends the clone walking toward this vat; nothing is stored here, since storing is
        // done in captureClone.
        clone.walkToVat(f_58858_);
        return true;
    }

    public boolean captureClone(PlayerCloneEntity clone) {
        if (f_58857_ == null || f_58857_.f_46443_ || occupied()
            || !clone.isControlled() || !clone.hasInstalledChip()) return false;
        // The clone's own vat data becomes the stored body; this method does not remove the clone
        // entity.
        storedClone = clone.vatData();
        if (clone.controller() instanceof ServerPlayer controller)
            CloneChipData.markStored(controller, clone, f_58858_, f_58857_.m_46472_().m_135782_());
        sync();
        return true;
    }

    public boolean release(Player player) {
        if (f_58857_ == null || f_58857_.f_46443_ || !occupied() || isRemoteBody()) return false;
        PlayerCloneEntity clone = ModEntities.PLAYER_CLONE.get().m_20615_(f_58857_);
        if (clone == null) return false;
        // Spawn the clone just in front of the vat's face, looking outward.
        Direction facing = m_58900_().m_61143_(CloneVatBlock.FACING);
        // Places the clone 1.7 blocks out from the vat's center along the facing direction, just
        // above the floor; facing south gives x+0.5 and z+0.5+1.7, that is z+2.2.
        clone.m_6034_(f_58858_.m_123341_() + 0.5D + facing.m_122429_() * 1.7D,
            f_58858_.m_123342_() + 0.05D, f_58858_.m_123343_() + 0.5D + facing.m_122431_() * 1.7D);
        clone.m_146922_(facing.m_122435_());
        clone.initializeFromStorage(storedClone);
        f_58857_.m_7967_(clone);
        if (player instanceof ServerPlayer serverPlayer) CloneChipData.markActive(serverPlayer, clone);
        storedClone = new CompoundTag();
        sync();
        return true;
    }

    public boolean storeRemoteBody(CompoundTag body) {
        if (f_58857_ == null || f_58857_.f_46443_ || occupied() || !body.m_128471_("RemoteOriginalBody")) return false;
        // Stores a copy, so later changes to the caller's compound leave the vat's contents alone;
        // only bodies flagged RemoteOriginalBody are accepted.
        storedClone = body.m_6426_();
        sync(); return true;
    }

    public boolean storeCloneBody(CompoundTag body) {
        // Accepts only unflagged bodies that carry both CloneId and PairId, the keys that
        // takeCloneForRemote and consumeForRespawn match against.
        if (f_58857_ == null || f_58857_.f_46443_ || occupied() || body.m_128471_("RemoteOriginalBody")
            || !body.m_128441_("CloneId") || !body.m_128441_("PairId")) return false;
        storedClone = body.m_6426_();
        sync(); return true;
    }

    public CompoundTag takeCloneForRemote(String owner, String cloneId, String pairId) {
        // Returns the body only when owner, clone id and pair id all match the stored strings; a
        // mismatch, a remote body or an empty vat yields null and leaves the vat unchanged.
        if (f_58857_ == null || f_58857_.f_46443_ || !occupied() || isRemoteBody()
            || !owner.equals(storedClone.m_128461_("Controller"))
            || !cloneId.equals(storedClone.m_128461_("CloneId"))
            || !pairId.equals(storedClone.m_128461_("PairId"))) return null;
        CompoundTag result = storedClone.m_6426_();
        storedClone = new CompoundTag();
        sync(); return result;
    }

    public CompoundTag takeRemoteBody(String owner) {
        // Remote bodies are matched on RemoteOwner rather than Controller.
        if (!isRemoteBody() || !owner.equals(storedClone.m_128461_("RemoteOwner"))) return null;
        CompoundTag result = storedClone.m_6426_();
        storedClone = new CompoundTag();
        sync(); return result;
    }

    public CompoundTag consumeForRespawn(String cloneId, String pairId) {
        // Matches only on clone id and pair id and does not check isRemoteBody; a mismatch returns
        // null.
        if (!occupied()
            || !cloneId.equals(storedClone.m_128461_("CloneId"))
            || !pairId.equals(storedClone.m_128461_("PairId"))) return null;
        CompoundTag result = storedClone.m_6426_();
        storedClone = new CompoundTag();
        sync(); return result;
    }

    private void sync() {
        // Marks the entity for saving, then on the server sends a block update with an unchanged
        // state so clients receive the update packet.
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), Block.UPDATE_ALL);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("VatName", vatName);
        // An empty vat writes no StoredClone tag, and loading reads that back as an empty
        // compound.
        if (occupied()) tag.m_128365_("StoredClone", storedClone.m_6426_());
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys fall back to defaults, so a packet from an empty vat resets the client's
        // copy to empty instead of keeping stale data.
        vatName = tag.m_128441_("VatName") ? tag.m_128461_("VatName") : "Clone Vat";
        storedClone = tag.m_128441_("StoredClone") ? tag.m_128469_("StoredClone").m_6426_() : new CompoundTag();
    }

    @Override public CompoundTag m_5995_() { return m_187482_(); }
    @Nullable @Override public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }

    @Override public Component m_5446_() { return Component.m_237113_(vatName); }
    @Nullable @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new CloneVatMenu(id, inventory, this);
    }

    @Nullable
    @Override
    public Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }
}
