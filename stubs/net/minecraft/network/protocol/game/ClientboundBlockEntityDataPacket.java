// Stand-in for the Minecraft 1.20.1 API (ClientboundBlockEntityDataPacket), written for this mod only.
package net.minecraft.network.protocol.game;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

public class ClientboundBlockEntityDataPacket implements Packet<ClientGamePacketListener> {
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(CompoundTag tag) {
        this.tag = tag;
    }

    // create(BlockEntity): the block entity's update tag (m_5995_).
    public static ClientboundBlockEntityDataPacket m_195640_(BlockEntity blockEntity) {
        CompoundTag tag = blockEntity.m_5995_();
        return new ClientboundBlockEntityDataPacket(tag == null || tag.m_128456_() ? null : tag);
    }

    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return m_195640_(blockEntity);
    }

    // getTag (null when the update tag was empty, as in vanilla)
    public CompoundTag m_131708_() {
        return tag;
    }

    public CompoundTag getTag() {
        return m_131708_();
    }
}
