// Stand-in for the Minecraft 1.20.1 API (ItemRenderer), written for this mod only.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

// Every item is the full block cube (no model files are read).
public class ItemRenderer {
    private static final BakedModel CUBE = cube();

    public ItemRenderer() {
    }

    // getModel(stack, level, entity, seed)
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Every stack gets the same cube and all arguments are ignored; the real renderer looks up
        // the item's own baked model and applies its overrides.
        return CUBE;
    }

    // renderStatic(stack, context, light, overlay, pose, buffers, level, seed)
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) {
            return;
        }
        BakedModel model = m_174264_(stack, level, null, seed);
        VertexConsumer consumer = buffers.m_6299_(RenderType.named("item", null));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        List<BakedQuad> quads = new ArrayList<>(model.m_213637_(null, null, null));
        for (Direction direction : Direction.values()) {
            quads.addAll(model.m_213637_(null, direction, null));
        }
        for (BakedQuad quad : quads) {
            int[] vertices = quad.m_111303_();
            int stride = vertices.length / 4;
            for (int vertex = 0; vertex < 4; vertex++) {
                // Only position and white color are written per vertex; light, overlay, texture
                // coordinates and normals are dropped, and the display context never transforms
                // the pose as it does in the real renderer.
                consumer.m_252986_(matrix, Float.intBitsToFloat(vertices[vertex * stride]),
                                Float.intBitsToFloat(vertices[vertex * stride + 1]),
                                Float.intBitsToFloat(vertices[vertex * stride + 2]))
                        .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                        .m_5752_();
            }
        }
    }

    private static BakedModel cube() {
        Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);
        for (Direction direction : Direction.values()) {
            float[] corners = switch (direction) {
                case DOWN -> new float[]{0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1};
                case UP -> new float[]{0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0};
                case NORTH -> new float[]{0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0};
                case SOUTH -> new float[]{1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1};
                case WEST -> new float[]{0, 0, 1, 0, 1, 1, 0, 1, 0, 0, 0, 0};
                case EAST -> new float[]{1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1};
            };
            int[] vertices = new int[32];
            for (int vertex = 0; vertex < 4; vertex++) {
                for (int axis = 0; axis < 3; axis++) {
                    vertices[vertex * 8 + axis] = Float.floatToIntBits(corners[vertex * 3 + axis]);
                }
                vertices[vertex * 8 + 3] = -1;
            }
            faces.put(direction, List.of(new BakedQuad(vertices)));
        }
        return (state, side, random) -> side == null ? List.of() : faces.get(side);
    }
}
