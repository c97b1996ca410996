/*
 * Declares the mod's sound events through a Forge deferred register. Each public constant queues
 * one entry under its string name, and attaching the register to an event bus creates those
 * entries when the sound-event registry is built. The constants are handles that resolve only
 * after that registration has run.
 */
package dev.valralio.registry;

import dev.valralio.ValraLio;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * This must stay declared above the constants, because static fields initialize in textual
     * order and every register(name) call below uses this register.
     */
    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "valralio");

    public static final RegistryObject<SoundEvent> PORTAL_SPAWN = register("portal_spawn");
    public static final RegistryObject<SoundEvent> EMPTY_PORTAL_GUN = register("empty_portal_gun");
    public static final RegistryObject<SoundEvent> CLOSE_PORTAL = register("close_portal");
    public static final RegistryObject<SoundEvent> PORTAL_ENTER = register("portal_enter");
    public static final RegistryObject<SoundEvent> FIRE_PORTAL_GUN = register("fire_portal_gun");
    public static final RegistryObject<SoundEvent> FLUID_BURN = register("fluid_burn");
    public static final RegistryObject<SoundEvent> BIOLOGICAL_REPLICATION_MIXER_WORKING =
            register("biological_replication_mixer_working");
    public static final RegistryObject<SoundEvent> EMBRYONIC_SYNTHESIZER_WORKING =
            register("embryonic_synthesizer_working");
    public static final RegistryObject<SoundEvent> EMBRYONIC_SYNTHESIZER_COMPLETE =
            register("embryonic_synthesizer_complete");
    public static final RegistryObject<SoundEvent> CELLULAR_DEVELOPMENT_RAY_WORKING =
            register("cellular_development_ray_working");
    public static final RegistryObject<SoundEvent> REROUTING =
            register("rerouting");
    public static final RegistryObject<SoundEvent> REROUTING_ARRIVAL =
            register("rerouting_arrival");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> register(String name) {
        // The registry runs the supplier later, not here, so the sound event is built only during
        // registration, with its id from ValraLio.id and the same name as the entry.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(ValraLio.id(name)));
    }

    /**
     * Call this once with the mod event bus during setup, or the queued entries are never created.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
