// Stand-in for the Minecraft 1.20.1 API (SoundEvent), written for this mod only.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    // createVariableRangeEvent
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    // getLocation (host-internal: what a recorded sound was)
    public ResourceLocation m_11660_() {
        return location;
    }
}
