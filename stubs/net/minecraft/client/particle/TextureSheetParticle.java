// Stand-in for the Minecraft 1.20.1 API (TextureSheetParticle), written for this mod only.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class TextureSheetParticle extends Particle {
    // quadSize (of SingleQuadParticle)
    protected float f_107663_;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
        this.f_107663_ = 0.1F * (level.f_46441_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    // pickSprite(sprites): no textures here
    public void m_108335_(SpriteSet sprites) {
    }
}
