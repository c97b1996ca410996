// Stand-in for the Minecraft 1.20.1 API (LiquidBlockContainer), written for this mod only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public interface LiquidBlockContainer {
    /** canPlaceLiquid */
    boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid);

    /** placeLiquid */
    boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState);
}
