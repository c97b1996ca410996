// Stand-in for the Minecraft 1.20.1 API (LookAtPlayerGoal), written for this mod only.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.getRandom().nextFloat() >= 0.02F) return false;
        lookAt = null;
        double best = lookDistance * lookDistance;
        for (Entity e : mob.m_9236_().m_6249_(mob, mob.m_20191_().m_82400_(lookDistance), lookAtType::isInstance)) {
            double d = mob.m_20280_(e);
            if (e.m_6084_() && d <= best) {
                best = d;
                lookAt = e;
            }
        }
        return lookAt != null;
    }

    @Override
    public boolean m_8045_() {
        return lookAt != null && lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0;
    }

    @Override
    public void m_8056_() { lookTime = 40 + mob.getRandom().nextInt(40); }

    @Override
    public void m_8041_() { lookAt = null; }

    /**
     * Sets head yaw and pitch at once here; Minecraft hands the target to the mob's look control,
     * which turns gradually.
     */
    @Override
    public void m_8037_() {
        if (lookAt == null) return;
        double dx = lookAt.m_20185_() - mob.m_20185_(), dz = lookAt.m_20189_() - mob.m_20189_();
        double dy = lookAt.getEyePosition().f_82480_ - mob.getEyePosition().f_82480_;
        mob.m_5616_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        lookTime--;
    }
}
