/*
 * Renders a clone entity with the wide-arm player model, armor and held items, and takes its
 * texture from the player profile stored on the entity. Each texture lookup builds a fresh
 * GameProfile from the entity's subject id and name, and attaches skin data when the entity has
 * any.
 */
package dev.valralio.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import dev.valralio.clone.PlayerCloneEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

/** Renders a clone with the skin of the player it was taken from. */
public final class PlayerCloneRenderer extends MobRenderer<PlayerCloneEntity,PlayerModel<PlayerCloneEntity>> {
    public PlayerCloneRenderer(EntityRendererProvider.Context ctx){
        // false selects the wide-arm player model; 0.5 is the shadow radius.
        super(ctx,new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_),false),0.5f);
        // Armor uses separate inner and outer humanoid models, built from the context's armor
        // layers.
        m_115326_(new HumanoidArmorLayer<>(this,new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),ctx.m_266367_()));
        m_115326_(new ItemInHandLayer<>(this,ctx.m_234598_()));
    }
    @Override public ResourceLocation m_5478_(PlayerCloneEntity e){
        GameProfile p=new GameProfile(e.subjectUuid(),e.subjectName());
        // With no texture the profile carries no textures property; the signature is attached only
        // when it is non-blank.
        if(!e.skinTexture().isBlank())p.getProperties().put("textures",e.skinSignature().isBlank()?
                new Property("textures",e.skinTexture()):new Property("textures",e.skinTexture(),e.skinSignature()));
        // The profile goes to the client's skin lookup, and that lookup's result is the returned
        // location.
        return Minecraft.m_91087_().m_91109_().m_240306_(p);
    }
}
