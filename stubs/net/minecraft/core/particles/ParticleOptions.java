// Stand-in for the Minecraft 1.20.1 API (ParticleOptions), written for this mod only.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
