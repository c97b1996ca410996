// Stand-in for the Minecraft 1.20.1 API (SoundInstance), written for this mod only.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }
}
