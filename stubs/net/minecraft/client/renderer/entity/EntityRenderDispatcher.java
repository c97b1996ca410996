// Stand-in for the Minecraft 1.20.1 API (EntityRenderDispatcher), written for this mod only.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher() {
    }

    // Host-internal: the renderer of the entity's type, built on first use by the provider the mod
    // registered (EntityRenderersEvent.RegisterRenderers);
    // null for types nobody registered a renderer for.
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            EntityRendererProvider<T> provider = (EntityRendererProvider<T>) RegisterRenderers.ENTITY_RENDERERS.get(type);
            if (provider == null) {
                return null;
            }
            renderer = provider.m_174009_(new EntityRendererProvider.Context());
            renderers.put(type, renderer);
        }
        return (EntityRenderer<T>) renderer;
    }

    // render(entity, x, y, z, yaw, partialTick, pose, buffers, light)
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<E> renderer = getRenderer(entity);
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        if (renderer != null) {
            renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        } else {
            // vanilla mobs have no renderer here: draw their bounding box instead
            float width = entity.m_20205_() * 16.0F;
            float height = entity.m_20206_() * 16.0F;
            new ModelPart(List.of(ModelPart.Cube.box(-width / 2, 0, -width / 2, width, height, width, 0)), Map.of())
                    .render(pose, buffers.m_6299_(RenderType.named("entity_box", null)), light, OverlayTexture.f_118083_);
        }
        pose.m_85849_();
    }
}
