/*
 * Shows or clears the rerouting screen. Activating opens a fresh ReroutingScreen for the given
 * ticks. Deactivating closes it and plays the arrival sound, but only if that screen is still
 * open.
 */
package dev.valralio.client;

import dev.valralio.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public final class ClientRerouteState {
    private ClientRerouteState() {
    }

    public static void apply(boolean active, int durationTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (active) {
            minecraft.m_91152_(new ReroutingScreen(durationTicks));
        } else if (minecraft.f_91080_ instanceof ReroutingScreen) {
            minecraft.m_91152_(null);
            minecraft.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119755_(ModSounds.REROUTING_ARRIVAL.get(), 1.0F, 1.0F));
        }
    }
}
