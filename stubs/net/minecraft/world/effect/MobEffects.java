// Stand-in for the Minecraft 1.20.1 API (MobEffects), written for this mod only.
package net.minecraft.world.effect;

public final class MobEffects {
    // POISON
    public static final MobEffect f_19614_ = new MobEffect();

    private MobEffects() {
    }
}
