// Stand-in for the Forge 47 API (RegisterParticleProvidersEvent), written for this mod only.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    /** Host-internal: the sprite-set registrations, by particle type (the particle engine reads them). */
    public static final Map<ParticleType<?>, SpriteParticleRegistration<?>> SPRITE_SETS = new LinkedHashMap<>();

    /** Stands for vanilla's ParticleEngine.SpriteParticleRegistration. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        SPRITE_SETS.put(type, registration);
    }
}
