// Stand-in for the Minecraft 1.20.1 API (Projectile), written for this mod only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/** A thrown projectile: flies by its motion with gravity; a hit fires ProjectileImpactEvent first. */
public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Host-internal: launch along a direction (vanilla shoot, without inaccuracy). */
    public void shoot(double dx, double dy, double dz, float velocity) {
        Vec3 dir = new Vec3(dx, dy, dz).m_82541_().m_82490_(velocity);
        setDeltaMovement(dir);
        setYRot((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
    }

    protected boolean canHitEntity(Entity entity) {
        return entity.m_6084_() && !entity.m_5833_() && entity.m_6087_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = m_9236_();
        if (level == null || isRemoved()) return;
        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(getDeltaMovement());
        HitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        EntityHitResult entityHit = ProjectileUtil.m_37287_(this, start, end,
                m_20191_().m_82369_(getDeltaMovement()).m_82400_(1.0), this::canHitEntity, Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS && !level.f_46443_
                && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
            onHit(hit);
        }
        if (isRemoved()) return;
        // read after the event: a listener may have moved or turned the projectile
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.f_82479_, getY() + motion.f_82480_, getZ() + motion.f_82481_);
        if (!isNoGravity()) setDeltaMovement(motion.f_82479_ * 0.99, motion.f_82480_ * 0.99 - 0.03, motion.f_82481_ * 0.99);
    }

    /** What a hit does; a plain projectile hurts a struck entity a little and is gone. */
    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            entityHit.m_82443_().m_6469_(m_269291_().projectile(this, null), 0.0F);
        }
        m_146870_();
    }
}
