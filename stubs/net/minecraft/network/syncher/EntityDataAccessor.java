// Stand-in for the Minecraft 1.20.1 API (EntityDataAccessor), written for this mod only.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    /**
     * Carries no serializer, unlike the game's accessor.
     */
    private final int id;

    public EntityDataAccessor(int id) {
        this.id = id;
    }

    public int m_135015_() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof EntityDataAccessor<?> a && a.id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "<entity data: " + id + ">";
    }
}
