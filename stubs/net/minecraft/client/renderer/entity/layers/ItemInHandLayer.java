// Stand-in for the Minecraft 1.20.1 API (ItemInHandLayer), written for this mod only.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

// Draws the main and off hand items at the hands (as small item cubes).
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float headYaw, float headPitch) {
        // The main hand always sits at negative x and the given in-hand renderer is unused; the
        // real layer uses it at the model's arms, honouring the entity's main arm.
        renderHand(entity.m_21205_(), -0.375F, pose, buffers, light);
        renderHand(entity.m_21206_(), 0.375F, pose, buffers, light);
    }

    private void renderHand(ItemStack stack, float x, PoseStack pose, MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) {
            return;
        }
        pose.m_85836_();
        pose.m_252880_(x, 0.75F, -0.125F);
        pose.m_85841_(0.375F, 0.375F, 0.375F);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.NONE, light, OverlayTexture.f_118083_,
                pose, buffers, null, 0);
        pose.m_85849_();
    }
}
