/*
 * Draws a player figure inside an occupied clone vat, built from the subject's uuid, name and skin
 * stored on the vat. The skin value and its optional signature go into a game profile, and the
 * client resolves that profile to a texture. The model is placed at the vat's centre, turned to
 * face the vat's front, flipped upright and drawn at 0.9 scale.
 */
package dev.valralio.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.valralio.machine.CloneVatBlock;
import dev.valralio.machine.CloneVatBlockEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class CloneVatRenderer implements BlockEntityRenderer<CloneVatBlockEntity> {
    /** Scale applied to the player model shown inside the vat. */
    private static final float PLAYER_SCALE = 0.9F;

    private final VatPlayerModel models;

    public CloneVatRenderer(BlockEntityRendererProvider.Context context) {
        this.models = new VatPlayerModel(context);
    }

    @Override
    public void m_6922_(CloneVatBlockEntity vat, float partialTick, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        if (!vat.occupied()) {
            return;
        }
        CompoundTag data = vat.storedClone();
        UUID uuid;
        try {
            // A blank or malformed SubjectUuid makes fromString throw, and the vat is then drawn
            // empty instead of failing the frame.
            uuid = UUID.fromString(data.m_128461_("SubjectUuid"));
        } catch (Exception ignored) {
            return;
        }
        String name = data.m_128461_("SubjectName");
        // A blank stored name falls back to Player, so the profile always has a name.
        GameProfile profile = new GameProfile(uuid, name.isBlank() ? "Player" : name);
        String skin = data.m_128461_("Skin");
        if (!skin.isBlank()) {
            // The skin property carries a signature only when one is stored. When no skin is
            // stored, the profile gets no textures property.
            Property property = data.m_128461_("Signature").isBlank()
                    ? new Property("textures", skin)
                    : new Property("textures", skin, data.m_128461_("Signature"));
            profile.getProperties().put("textures", property);
        }
        ResourceLocation texture = Minecraft.m_91087_().m_91109_().m_240306_(profile);
        float vatFrontYaw = vat.m_58900_().m_61143_(CloneVatBlock.FACING).m_122435_();

        PlayerModel<LivingEntity> model = this.models.adult(profile);
        pose.m_85836_();
        // Sets the origin at the vat's horizontal centre, 1.7875 blocks up, before rotating and
        // flipping.
        pose.m_85837_(0.5, 1.7874999642372131, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(vatFrontYaw));
        // Negative Y and Z flip the model upright, as model space points downward
        pose.m_85841_(PLAYER_SCALE, -PLAYER_SCALE, -PLAYER_SCALE);
        // Sets every model part visible before drawing.
        model.m_8009_(true);
        // Drawn with full white tint and opacity, no overlay, the resolved skin texture and the
        // vat's light.
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110473_(texture)), light,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();
    }

    /**
     * Keeps drawing when the block is off-screen, since the figure reaches above the block's own
     * cube.
     */
    @Override
    public boolean m_5932_(CloneVatBlockEntity vat) {
        return true;
    }
}
