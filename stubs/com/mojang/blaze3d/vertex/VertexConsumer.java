// Stand-in for the Minecraft 1.20.1 API (VertexConsumer), written for this mod only.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    // vertex(Matrix4f, x, y, z): the position transformed by the matrix
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    // color(r, g, b, a)
    VertexConsumer m_85950_(float red, float green, float blue, float alpha);

    // endVertex()
    void m_5752_();
}
