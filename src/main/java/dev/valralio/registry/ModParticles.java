/*
 * Registers four SimpleParticleType entries under "valralio", each created with false. They are
 * exposed as RegistryObject fields once register(bus) has attached PARTICLES to the mod event bus.
 */
package dev.valralio.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "valralio");

    /**
     * A SimpleParticleType is its own particle options and carries no extra data, so spawning one
     * needs only the type. The false argument leaves these particles subject to the client's
     * normal particle limiting instead of always showing.
     */
    public static final RegistryObject<SimpleParticleType> PORTAL_DOT = PARTICLES.register("portal_dot",
            () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PORTAL_GLOW_CIRCLE = PARTICLES.register(
            "portal_glow_circle", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> PORTAL_FLUID_DROP =
            PARTICLES.register("portal_fluid_drop", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> PORTAL_POISON_SMOKE =
            PARTICLES.register("portal_poison_smoke", () -> new SimpleParticleType(false));

    private ModParticles() {
    }

    public static void register(IEventBus bus) {
        PARTICLES.register(bus);
    }
}
