// Stand-in for the Minecraft 1.20.1 API (BakedQuad), written for this mod only.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;

// Vertices in the block format: 4 vertices of 8 ints, x/y/z first (as float bits).
public class BakedQuad {
    private final int[] vertices;
    private final Direction direction;

    public BakedQuad(int[] vertices, Direction direction) {
        this.vertices = vertices;
        this.direction = direction;
    }

    // getVertices()
    public int[] m_111303_() {
        return vertices;
    }

    // Host-internal: the face this quad lies on.
    public Direction direction() {
        return direction;
    }
}
