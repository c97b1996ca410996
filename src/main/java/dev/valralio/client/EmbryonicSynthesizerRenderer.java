/*
 * A block entity renderer for the embryonic synthesizer that draws nothing: the constructor
 * ignores its context and m_6922_ has an empty body.
 */
package dev.valralio.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valralio.machine.EmbryonicSynthesizerBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public final class EmbryonicSynthesizerRenderer
        implements BlockEntityRenderer<EmbryonicSynthesizerBlockEntity> {

    public EmbryonicSynthesizerRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(EmbryonicSynthesizerBlockEntity synthesizer,
                       float partialTick,
                       PoseStack pose,
                       MultiBufferSource buffers,
                       int light,
                       int overlay) {
    }

}
