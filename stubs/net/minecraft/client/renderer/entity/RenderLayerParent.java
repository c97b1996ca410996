// Stand-in for the Minecraft 1.20.1 API (RenderLayerParent), written for this mod only.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    // getTextureLocation(entity)
    ResourceLocation m_5478_(T entity);
}
