// Stand-in for the Minecraft 1.20.1 API (SoundType), written for this mod only.
package net.minecraft.world.level.block;

/**
 * Unlike Minecraft's, this carries no sounds, volume or pitch.
 */
public class SoundType {
    /** GLASS */
    public static final SoundType f_56744_ = new SoundType();
}
