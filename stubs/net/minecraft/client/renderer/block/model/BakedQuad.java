// Stand-in for the Minecraft 1.20.1 API (BakedQuad), written for this mod only.
package net.minecraft.client.renderer.block.model;

// Vertices in the block format: 4 vertices of 8 ints, x/y/z first (as float bits).
public class BakedQuad {
    private final int[] vertices;

    public BakedQuad(int[] vertices) {
        this.vertices = vertices;
    }

    // getVertices()
    public int[] m_111303_() {
        return vertices;
    }
}
