/*
 * Keeps two shared player body models, one with slim arms and one without, and returns the one
 * matching a profile's skin after resetting and posing it.
 */
package dev.valralio.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.LivingEntity;

/** The wide and slim player bodies shown inside the vats. */
public final class VatPlayerModel {
    private final PlayerModel<LivingEntity> wide;
    private final PlayerModel<LivingEntity> slim;

    public VatPlayerModel(BlockEntityRendererProvider.Context context) {
        this.wide = new PlayerModel<>(context.m_173582_(ModelLayers.f_171162_), false);
        this.slim = new PlayerModel<>(context.m_173582_(ModelLayers.f_171166_), true);
    }

    public PlayerModel<LivingEntity> adult(GameProfile profile) {
        MinecraftProfileTexture skin = Minecraft.m_91087_().m_91109_().m_118815_(profile).get(MinecraftProfileTexture.Type.SKIN);
        // Without a skin texture, the default skin for the profile's UUID decides the model; skin
        // metadata lacking a model entry gives null, so the wide body is chosen.
        String modelName = skin != null ? skin.getMetadata("model") : DefaultPlayerSkin.m_118629_(profile.getId());
        PlayerModel<LivingEntity> model = "slim".equals(modelName) ? this.slim : this.wide;
        // The same instance goes to every caller, so this state is set again on each call.
        model.f_102610_ = false;
        VatPlayerBodyPose.apply(model);
        return model;
    }
}
