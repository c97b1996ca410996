/*
 * Implements one particle class whose behaviour depends on a private Style value, and each of the
 * four nested providers builds particles with one fixed Style. The constructor keeps the given
 * velocity, then assigns a set of numbers for each style, with FLUID_DROP and DOT drawing some of
 * them from the level's random source, and records the resulting f_107663_ as startingSize. On
 * each tick m_5989_ recomputes f_107663_ and f_107230_ from startingSize and the ratio f_107224_ /
 * f_107225_, so the particle changes gradually over that span.
 */
package dev.valralio.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class PortalVisualParticle extends TextureSheetParticle {
    private final Style style;
    /**
     * Holds f_107663_ as it stood after the style branch, so each tick scales from the original
     * value instead of compounding earlier changes.
     */
    private final float startingSize;

    private enum Style { DOT, GLOW_CIRCLE, FLUID_DROP, POISON_SMOKE }

    private PortalVisualParticle(ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ, SpriteSet sprites, Style style) {
        super(level, x, y, z, velocityX, velocityY, velocityZ);
        this.style = style;
        this.f_107215_ = velocityX;
        this.f_107216_ = velocityY;
        this.f_107217_ = velocityZ;
        this.f_107219_ = style == Style.FLUID_DROP;

        if (style == Style.POISON_SMOKE) {
            this.f_107225_ = 24;
            this.f_107663_ = 0.26F;
            this.f_107226_ = -0.018F;
            this.f_172258_ = 0.94F;
            this.m_107253_(1.0F, 1.0F, 1.0F);
        } else if (style == Style.GLOW_CIRCLE) {
            this.f_107225_ = 8;
            this.f_107663_ = 0.12F;
            this.f_107226_ = 0.0F;
            this.f_172258_ = 0.94F;
            this.m_107253_(0.20F, 1.0F, 0.0F);
        } else if (style == Style.FLUID_DROP) {
            // FLUID_DROP values vary per particle through the level's random source, so drops
            // spawned together do not change in lockstep.
            this.f_107225_ = 22 + level.f_46441_.m_188503_(18);
            this.f_107663_ = 0.055F + level.f_46441_.m_188501_() * 0.035F;
            this.f_107226_ = 0.85F;
            this.f_172258_ = 0.90F;
            this.m_107253_(0.36F, 1.0F, 0.0F);
        } else {
            // DOT is the fallback branch, taken by any style not matched above.
            this.f_107225_ = 12 + level.f_46441_.m_188503_(10);
            this.f_107663_ = 0.10F + level.f_46441_.m_188501_() * 0.12F;
            this.f_107226_ = 0.0F;
            this.f_172258_ = 0.82F;
            this.m_107253_(0.49F, 1.0F, 0.0F);
        }
        this.startingSize = this.f_107663_;
        this.m_108335_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // When m_107276_ returns false after the parent tick, the size and alpha update is
        // skipped.
        if (!this.m_107276_()) return;
        // A fraction of f_107225_: for example, 6 of 24 gives 0.25.
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        if (style == Style.POISON_SMOKE) {
            // POISON_SMOKE grows by up to 45 percent (0.25 gives 1.1125 times startingSize) while
            // f_107230_ falls from 0.90 toward zero; Math.max keeps it from going negative if the
            // ratio passes 1.
            this.f_107663_ = startingSize * (1.0F + progress * 0.45F);
            this.f_107230_ = Math.max(0.0F, 0.90F * (1.0F - progress));
        } else if (style == Style.GLOW_CIRCLE) {
            // GLOW_CIRCLE grows by addition rather than by a factor: 0.12 plus 1.05 at the end
            // gives 1.17.
            this.f_107663_ = startingSize + progress * 1.05F;
            this.f_107230_ = Math.max(0.0F, 1.0F - progress);
        } else {
            // FLUID_DROP and DOT shrink to 28 percent of startingSize by the time the ratio
            // reaches 1.
            this.f_107663_ = startingSize * (1.0F - progress * 0.72F);
            this.f_107230_ = Math.max(0.0F, 1.0F - progress);
        }
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns one constant for every style, whatever partialTick is.
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static final class DotProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public DotProvider(SpriteSet sprites) { this.sprites = sprites; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new PortalVisualParticle(level, x, y, z, vx, vy, vz, sprites, Style.DOT);
        }
    }

    public static final class GlowProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public GlowProvider(SpriteSet sprites) { this.sprites = sprites; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new PortalVisualParticle(level, x, y, z, vx, vy, vz, sprites, Style.GLOW_CIRCLE);
        }
    }

    public static final class DropProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public DropProvider(SpriteSet sprites) { this.sprites = sprites; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new PortalVisualParticle(level, x, y, z, vx, vy, vz, sprites, Style.FLUID_DROP);
        }
    }

    public static final class SmokeProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public SmokeProvider(SpriteSet sprites) { this.sprites = sprites; }
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new PortalVisualParticle(level, x, y, z, vx, vy, vz, sprites, Style.POISON_SMOKE);
        }
    }
}
