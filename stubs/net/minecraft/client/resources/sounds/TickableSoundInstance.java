// Stand-in for the Minecraft 1.20.1 API (TickableSoundInstance), written for this mod only.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    /** isStopped */
    boolean m_7801_();

    /** tick */
    void m_7788_();
}
