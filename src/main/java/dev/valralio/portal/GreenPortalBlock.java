/*
 * Defines a portal block that keeps a FACING direction in its state, has no model of its own to
 * render, and answers false to every fluid hook it overrides. Each block holds a
 * GreenPortalBlockEntity, and only non-client levels get a ticker that runs its serverTick. When a
 * player breaks the block, or it is replaced by a different block, the entity's
 * removeTemporaryFluid runs before the base class handling; a player break on the server also
 * shows PortalParticles.broken with the stored facing.
 */
package dev.valralio.portal;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlockContainer;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Unbreakable, non-colliding portal block that refuses fluids and cleans up
 * its temporary fluid when it is removed.
 */
public final class GreenPortalBlock extends BaseEntityBlock implements LiquidBlockContainer {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public GreenPortalBlock() {
        // Unbreakable, passable and fully lit.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60910_()
                .m_60955_()
                .m_60913_(-1.0F, 3_600_000.0F)
                .m_60918_(SoundType.f_56744_)
                .m_60953_(state -> 15));
        // New states start facing NORTH.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the block model, so what shows is left to the block entity's
        // renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean m_5946_(BlockState state, Fluid fluid) {
        // Returns false for every fluid, as do the two fluid overrides below, so fluid is never
        // accepted into this block.
        return false;
    }

    @Override
    public boolean m_6044_(BlockGetter level, BlockPos pos, BlockState state, Fluid fluid) {
        return false;
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        return false;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // One shape for every state and position, whatever the FACING.
        return Shapes.m_83040_();
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Cleanup and particles only run in a server level; super is called on both sides.
        if (level instanceof ServerLevel server) {
            if (level.m_7702_(pos) instanceof GreenPortalBlockEntity portal) {
                portal.removeTemporaryFluid();
            }
            PortalParticles.broken(server, pos, state.m_61143_(FACING));
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GreenPortalBlockEntity(pos, state);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos,
                         BlockState newState, boolean movedByPiston) {
        // Cleanup runs only when the state's check against newState's block fails and the entity
        // is still present, and it comes before super so the entity can still be looked up.
        if (!state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof GreenPortalBlockEntity portal) {
            portal.removeTemporaryFluid();
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level,
                                                                  BlockState state, BlockEntityType<T> type) {
        // When level.f_46443_ is true there is no ticker; otherwise m_152132_ gets the requested
        // type and GREEN_PORTAL and wraps serverTick.
        return level.f_46443_ ? null : m_152132_(type, ModBlockEntities.GREEN_PORTAL.get(),
                (tickLevel, pos, tickState, blockEntity) -> GreenPortalBlockEntity.serverTick(
                        tickLevel, pos, tickState, blockEntity));
    }
}
