// Stand-in for the Minecraft 1.20.1 API (BlockEntityRenderers), written for this mod only.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers;

public class BlockEntityRenderers {
    // Host-internal: a renderer for the type, built by the provider the mod registered
    // (EntityRenderersEvent.RegisterRenderers); null when none.
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> create(BlockEntityType<T> type) {
        BlockEntityRendererProvider<T> provider = (BlockEntityRendererProvider<T>) RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(type);
        return provider == null ? null : provider.m_173570_(new BlockEntityRendererProvider.Context());
    }
}
