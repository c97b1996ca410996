// Stand-in for the Minecraft 1.20.1 API (RandomLookAroundGoal), written for this mod only.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float targetYaw;
    private int lookTime;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() { return mob.getRandom().nextFloat() < 0.02F; }

    @Override
    public boolean m_8045_() { return lookTime >= 0; }

    @Override
    public void m_8056_() {
        targetYaw = mob.getRandom().nextFloat() * 360.0F - 180.0F;
        lookTime = 20 + mob.getRandom().nextInt(20);
    }

    @Override
    public void m_8037_() {
        lookTime--;
        // Sets the head yaw at once; vanilla turns toward a point through the look control.
        mob.m_5616_(targetYaw);
    }
}
