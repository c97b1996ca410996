// Stand-in for the Minecraft 1.20.1 API (BufferBuilder), written for this mod only.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// No pixels: counts the finished vertices and keeps the last position (in the pose's space).
public class BufferBuilder implements VertexConsumer {
    public int vertices;
    public final Vector3f lastPosition = new Vector3f();
    private final Vector3f pending = new Vector3f();

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        matrix.transformPosition(x, y, z, pending);
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public void m_5752_() {
        lastPosition.set(pending);
        vertices++;
    }
}
