/*
 * Points GeckoLib at the portal's geometry, texture and animation files in the mod's namespace,
 * returning the same three resources for every portal.
 */
package dev.valralio.portal;

import dev.valralio.ValraLio;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class GreenPortalModel extends GeoModel<GreenPortalBlockEntity> {
    @Override
    public ResourceLocation getModelResource(GreenPortalBlockEntity portal) {
        return ValraLio.id("geo/green_portal.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GreenPortalBlockEntity portal) {
        return ValraLio.id("textures/block/green_portal_animated_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GreenPortalBlockEntity portal) {
        // This file must define every animation name the block entity requests, such as
        // animation.green_portal.open.
        return ValraLio.id("animations/green_portal.animation.json");
    }
}
