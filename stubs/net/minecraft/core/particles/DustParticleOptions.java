// Stand-in for the Minecraft 1.20.1 API (DustParticleOptions), written for this mod only.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** No pixels: the colour and scale are not kept. */
public class DustParticleOptions implements ParticleOptions {
    public DustParticleOptions(Vector3f color, float scale) {
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.DUST;
    }
}
