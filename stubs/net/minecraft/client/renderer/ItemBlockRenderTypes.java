// Stand-in for the Minecraft 1.20.1 API (ItemBlockRenderTypes), written for this mod only.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    // No pixels: the layer is accepted, not kept.
    public static void setRenderLayer(Block block, RenderType type) {
    }
}
