// Stand-in for the Minecraft 1.20.1 API (BlockEntity), written for this mod only.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The mod reads both `level` and `f_58857_`, `worldPosition` and `f_58858_`: each pair is set together
 * (setLevel, constructor). Where the mod overrides a hook under two names, the host calls the
 * obfuscated one and the base obfuscated method delegates to the plain one.
 */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected Level f_58857_;
    protected final BlockPos worldPosition;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.m_7949_();
        this.f_58858_ = this.worldPosition;
        this.blockState = state;
    }

    /** Host-internal: the type this block entity was made with. */
    public BlockEntityType<?> getType() {
        return type;
    }

    /** Host-internal: sets both level fields. */
    public void setLevel(Level level) {
        this.level = level;
        this.f_58857_ = level;
    }

    /** getLevel */
    public Level m_58904_() {
        return f_58857_ != null ? f_58857_ : level;
    }

    public Level getLevel() {
        return m_58904_();
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return worldPosition;
    }

    /** getBlockState */
    public BlockState m_58900_() {
        return blockState;
    }

    public BlockState getBlockState() {
        return m_58900_();
    }

    /** Host-internal: the level keeps the cached state current when the block's state changes. */
    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    public void load(CompoundTag tag) {
    }

    public void m_142466_(CompoundTag tag) {
        load(tag);
    }

    protected void saveAdditional(CompoundTag tag) {
    }

    protected void m_183515_(CompoundTag tag) {
        saveAdditional(tag);
    }

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public final CompoundTag saveWithoutMetadata() {
        return m_187482_();
    }

    /** setChanged: nothing is written to disk in the stand-in. */
    public void m_6596_() {
    }

    public void setChanged() {
        m_6596_();
    }

    public CompoundTag getUpdateTag() {
        return new CompoundTag();
    }

    public CompoundTag m_5995_() {
        return getUpdateTag();
    }

    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        return getUpdatePacket();
    }

    /** Forge: the client copy receives the update packet. */
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            m_142466_(tag);
        }
    }

    /** Forge: the client copy receives the update tag when it is created. */
    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    /** Forge: called once the block entity is in its level. */
    public void onLoad() {
    }

    /** Host-internal. */
    public void setRemoved() {
        this.removed = true;
    }

    /** Host-internal. */
    public boolean isRemoved() {
        return removed;
    }
}
