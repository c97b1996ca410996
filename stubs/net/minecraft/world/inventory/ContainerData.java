// Stand-in for the Minecraft 1.20.1 API (ContainerData), written for this mod only.
package net.minecraft.world.inventory;

// Implemented under plain names in one place and obfuscated names in others: each pair
// delegates both ways; the host calls the obfuscated names.
public interface ContainerData {
    default int get(int index) { return m_6413_(index); }
    default int m_6413_(int index) { return get(index); }

    default void set(int index, int value) { m_8050_(index, value); }
    default void m_8050_(int index, int value) { set(index, value); }

    default int getCount() { return m_6499_(); }
    default int m_6499_() { return getCount(); }
}
