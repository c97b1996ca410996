// Stand-in for the Minecraft 1.20.1 API (PathNavigation), written for this mod only.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** No path finding: each tick the mob steps straight toward its target. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true here; Minecraft returns false when it finds no path.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        target = entity.m_20182_();
        speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        target = null;
        targetEntity = null;
    }

    public boolean m_26571_() { return target == null; }

    /** Host-internal: one step toward the target. */
    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_() || targetEntity.m_9236_() != mob.m_9236_()) {
                m_26573_();
                return;
            }
            target = targetEntity.m_20182_();
        }
        double dx = target.f_82479_ - mob.m_20185_(), dz = target.f_82481_ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.25) {
            if (targetEntity == null) target = null;
            return;
        }
        // Moves the mob itself here; Minecraft hands position and speed to the mob's move control.
        double step = Math.min(distance, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
        mob.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.move(new Vec3(dx / distance * step, 0.0, dz / distance * step));
    }
}
