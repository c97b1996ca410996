// Stand-in for the Minecraft 1.20.1 API (EntityModel), written for this mod only.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    // young
    public boolean f_102610_ = true;

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
    }
}
