// Stand-in for the Minecraft 1.20.1 API (SoundEvent), written for this mod only.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private SoundEvent() {
    }

    // createVariableRangeEvent (the registry holds the id)
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent();
    }
}
