// Stand-in for the Minecraft 1.20.1 API (SimpleContainerData), written for this mod only.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] ints;

    public SimpleContainerData(int size) {
        this.ints = new int[size];
    }

    @Override public int get(int index) { return ints[index]; }
    @Override public int m_6413_(int index) { return get(index); }

    @Override public void set(int index, int value) { ints[index] = value; }
    @Override public void m_8050_(int index, int value) { set(index, value); }

    @Override public int getCount() { return ints.length; }
    @Override public int m_6499_() { return getCount(); }
}
