// Stand-in for the Minecraft 1.20.1 API (EntityRenderer), written for this mod only.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    // getTextureLocation(entity)
    public abstract ResourceLocation m_5478_(T entity);

    // render(entity, yaw, partialTick, pose, buffers, light): nothing of its own (no name tags)
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
    }
}
