// Stand-in for the Minecraft 1.20.1 API (ParticleRenderType), written for this mod only.
package net.minecraft.client.particle;

public class ParticleRenderType {
    // PARTICLE_SHEET_TRANSLUCENT
    public static final ParticleRenderType f_107431_ = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
