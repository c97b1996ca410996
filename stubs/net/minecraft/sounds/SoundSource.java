// Stand-in for the Minecraft 1.20.1 API (SoundSource), written for this mod only.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    HOSTILE,
    BLOCKS,
    PLAYERS
}
