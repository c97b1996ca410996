// Stand-in for the Minecraft 1.20.1 API (ParticleEngine), written for this mod only.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();

    // Host-internal: the live particles.
    public final List<Particle> particles = new ArrayList<>();

    public ParticleEngine() {
    }

    // The provider the mod registered for the type (RegisterParticleProvidersEvent), made once with its sprite set.
    private ParticleProvider<?> provider(ParticleType<?> type) {
        return providers.computeIfAbsent(type, key -> {
            RegisterParticleProvidersEvent.SpriteParticleRegistration<?> registration =
                    RegisterParticleProvidersEvent.SPRITE_SETS.get(key);
            return registration == null ? null : registration.create(new SpriteSet() {
            });
        });
    }

    // createParticle: made by the type's provider in the client level and added; null without a provider
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xd, double yd, double zd) {
        return createParticle(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, ClientLevel level, double x, double y, double z,
                                   double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) provider(options.m_6012_());
        if (provider == null) {
            return null;
        }
        Particle particle = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            particles.add(particle);
        }
        return particle;
    }

    // tick(): every live particle ticks once; dead ones are dropped
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) {
            particle.m_5989_();
        }
        particles.removeIf(particle -> !particle.m_107276_());
    }
}
