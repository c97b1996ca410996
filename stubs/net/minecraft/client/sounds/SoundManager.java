// Stand-in for the Minecraft 1.20.1 API (SoundManager), written for this mod only.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** No audio: records every sound played and keeps the playing tickable sounds. */
public class SoundManager {
    /** Every sound instance ever played, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    /** Sounds not stopped yet (tickable ones leave when they stop themselves). */
    public final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
        if (!(sound instanceof TickableSoundInstance tickable && tickable.m_7801_())) {
            playing.add(sound);
        }
    }

    /** stop */
    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Host-internal: the client leaves its world and every sound stops, without a tick. */
    public void stopAll() {
        playing.clear();
    }

    /** Host-internal: one client tick of the playing tickable sounds. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof TickableSoundInstance tickable) {
                if (!tickable.m_7801_()) {
                    tickable.m_7788_();
                }
                if (tickable.m_7801_()) {
                    playing.remove(sound);
                }
            }
        }
    }
}
