// Stand-in for the Minecraft 1.20.1 API (SnowLayerBlock), written for this mod only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this stub defines no LAYERS property.
 */
public class SnowLayerBlock extends Block {
    public SnowLayerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
