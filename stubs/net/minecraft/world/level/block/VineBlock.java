// Stand-in for the Minecraft 1.20.1 API (VineBlock), written for this mod only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Unlike Minecraft's, this stub defines no per-face properties.
 */
public class VineBlock extends Block {
    public VineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
