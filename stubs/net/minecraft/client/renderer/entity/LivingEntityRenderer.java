// Stand-in for the Minecraft 1.20.1 API (LivingEntityRenderer), written for this mod only.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    // model, layers
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    /**
     * shadowRadius is ignored here, while the real renderer keeps it as the entity's shadow size.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    // addLayer(layer)
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180.0F - yaw)));
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        f_115290_.f_102610_ = false; // vanilla sets isBaby(); the mod's rendered mobs are adults
        RenderType type = f_115290_.m_103119_(m_5478_(entity));
        if (type != null) {
            f_115290_.m_7695_(pose, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        float ageInTicks = entity.f_19797_ + partialTick;
        for (RenderLayer<T, M> layer : f_115291_) {
            // Layers get zero limb swing and head angles, and the model is never animated; the
            // real renderer computes these from the entity.
            layer.m_6494_(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, 0.0F);
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
