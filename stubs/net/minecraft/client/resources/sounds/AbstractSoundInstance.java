// Stand-in for the Minecraft 1.20.1 API (AbstractSoundInstance), written for this mod only.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;

    /**
     * Source and random are dropped here, unlike the real class, which keeps both.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    // Host-internal read of what was played.
    public SoundEvent getSoundEvent() { return sound; }
}
