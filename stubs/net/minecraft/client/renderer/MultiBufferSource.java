// Stand-in for the Minecraft 1.20.1 API (MultiBufferSource), written for this mod only.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    // getBuffer(RenderType)
    VertexConsumer m_6299_(RenderType renderType);

    // A buffer source with one counting buffer per render type; the host hands it to renderers.
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        public BufferSource() {
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return buffers.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        // Host-internal: vertices written so far, in all render types.
        public int vertexCount() {
            int count = 0;
            for (BufferBuilder buffer : buffers.values()) {
                count += buffer.vertices;
            }
            return count;
        }

        // Host-internal: vertices written to render types with this name (e.g. "lightning").
        public int vertexCount(String renderTypeName) {
            int count = 0;
            for (Map.Entry<RenderType, BufferBuilder> entry : buffers.entrySet()) {
                if (entry.getKey().name.equals(renderTypeName)) {
                    count += entry.getValue().vertices;
                }
            }
            return count;
        }
    }
}
