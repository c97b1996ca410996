// Stand-in for the Minecraft 1.20.1 API (Blocks), written for this mod only.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod and the host use, registered under their minecraft: ids. */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_().air()));
    public static final Block AIR = f_50016_;
    public static final Block f_50075_ = register("iron_block",
            new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60999_()));
    public static final Block IRON_BLOCK = f_50075_;
    public static final Block f_50091_ = register("crafting_table",
            new Block(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_().replaceable()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA,
            BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(100.0F).m_222994_().replaceable()
                    .m_60953_(state -> 15)));
    // Redstone sources a test can place next to a machine: a lever (POWERED) and a redstone block.
    public static final Block LEVER = register("lever", new Block(BlockBehaviour.Properties.m_284310_().m_60910_().m_60978_(0.5F)) {
        {
            // Only POWERED is defined here, while vanilla's lever also has FACE and FACING.
            registerDefaultState(stateDefinition.m_61090_().setValue(BlockStateProperties.f_61448_, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.f_61448_);
        }
    });
    public static final Block REDSTONE_BLOCK = register("redstone_block",
            new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60999_()));

    // A solid block that can hold water (a test can set WATERLOGGED on it).
    public static final Block CHAIN = register("chain", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F)) {
        {
            // Only WATERLOGGED is defined here, while vanilla's chain also has AXIS.
            registerDefaultState(stateDefinition.m_61090_().setValue(BlockStateProperties.WATERLOGGED, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.WATERLOGGED);
        }

        @Override
        public FluidState getFluidState(BlockState state) {
            return state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.defaultFluidState() : super.getFluidState(state);
        }
    });

    // A soft surface plant (a bush in the flowers tag), e.g. for the portal's footprint clearing.
    public static final Block DANDELION = register("dandelion", new BushBlock(BlockBehaviour.Properties.m_284310_().m_60910_()));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
