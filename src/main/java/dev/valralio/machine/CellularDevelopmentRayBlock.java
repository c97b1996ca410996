/*
 * Defines a machine block that faces a horizontal direction and whose POWERED state follows
 * redstone input. It also hooks its block entity's static tick so the ray runs each tick. The
 * placement and neighbor-change hooks keep POWERED equal to whether the position receives a
 * signal, and the light level follows POWERED. The tick in CellularDevelopmentRayBlockEntity reads
 * both FACING and POWERED from this state.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

public final class CellularDevelopmentRayBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    public CellularDevelopmentRayBlock() {
        // Light level is 13 while POWERED is true and 0 otherwise, so the block glows only while
        // it receives a redstone signal.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F).m_60999_().m_60955_()
            .m_60953_(state -> state.m_61143_(POWERED) ? 13 : 0));
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(FACING, POWERED); }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces opposite the placer's horizontal look direction, so the front points back toward
        // the player. POWERED starts at the current signal, so a block placed beside an active
        // source is on at once without waiting for a neighbor update.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_())
            .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {
        boolean powered = level.m_276867_(pos);
        // Writes the state only when the signal actually differs, which avoids a needless block
        // update on every neighbor change.
        if (state.m_61143_(POWERED) != powered) level.m_7731_(pos, state.m_61124_(POWERED, powered), Block.UPDATE_ALL);
    }

    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override @Nullable public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CellularDevelopmentRayBlockEntity(pos, state); }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns a ticker only when the requested type is this block's registered ray type; for
        // any other type the helper yields null. The ticker runs on both sides, and the entity's
        // tick limits the effect itself to the server.
        return m_152132_(type, ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), (tickLevel, pos, tickState, ray) ->
            CellularDevelopmentRayBlockEntity.tick(tickLevel, pos, tickState, ray));
    }
}
