// Stand-in for the Minecraft 1.20.1 API (WaterAvoidingRandomStrollGoal), written for this mod only.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // vanilla strolls about once every 120 ticks, and not while the mob is already heading somewhere
        return mob.m_21573_().m_26571_() && mob.getRandom().nextInt(120) == 0;
    }

    @Override
    public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() {
        double x = mob.m_20185_() + mob.getRandom().nextInt(21) - 10;
        double z = mob.m_20189_() + mob.getRandom().nextInt(21) - 10;
        mob.m_21573_().m_26519_(x, mob.m_20186_(), z, speedModifier);
    }

    @Override
    public void m_8041_() {
        mob.m_21573_().m_26573_();
    }
}
