// Stand-in for the Minecraft 1.20.1 API (ItemEntity), written for this mod only.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }
    public void m_32045_(ItemStack stack) { this.item = stack; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        if (!isNoGravity()) {
            Vec3 motion = getDeltaMovement();
            // Drag and gravity come before the move here; Minecraft moves first, then applies drag
            // plus ground friction.
            motion = new Vec3(motion.f_82479_ * 0.98, (motion.f_82480_ - 0.04) * 0.98, motion.f_82481_ * 0.98);
            setDeltaMovement(motion);
            move(motion);
        }
        // vanilla despawns items after five minutes
        if (++age >= 6000 && m_9236_() != null && !m_9236_().f_46443_) m_146870_();
    }
}
