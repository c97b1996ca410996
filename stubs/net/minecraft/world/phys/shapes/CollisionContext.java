// Stand-in for the Minecraft 1.20.1 API (CollisionContext), written for this mod only.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** Host-internal: the context used when no entity is involved. */
    static CollisionContext empty() {
        return Empty.INSTANCE;
    }

    enum Empty implements CollisionContext {
        INSTANCE
    }
}
