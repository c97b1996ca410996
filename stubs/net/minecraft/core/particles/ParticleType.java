// Stand-in for the Minecraft 1.20.1 API (ParticleType), written for this mod only.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
