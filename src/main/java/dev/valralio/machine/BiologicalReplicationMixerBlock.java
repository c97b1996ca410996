/*
 * A horizontally facing machine block whose POWERED state follows the redstone signal at its
 * position. It creates the mixer block entity, opens that entity's menu on the server when used,
 * and spills the inventory when the block is replaced by another block. A ticker is installed only
 * on the server, and that tick reads POWERED, so the state updates here are what start and stop
 * processing.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class BiologicalReplicationMixerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public BiologicalReplicationMixerBlock() {
        // Properties are copied from a vanilla block; the two floats set break time and blast
        // resistance.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60913_(5.0F, 9.0F)
                .m_60999_()
                .m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, false));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the placer's horizontal direction, so the front looks back at
        // the player. POWERED starts from the current signal, so a block placed beside a live
        // source runs without waiting for a neighbour change.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean moving) {
        // The state is written only when the signal actually differs, so repeated neighbour
        // updates do not cause extra block updates.
        boolean powered = level.m_276867_(pos);
        if (powered != state.m_61143_(POWERED)) {
            level.m_7731_(pos, state.m_61124_(POWERED, powered), Block.UPDATE_ALL);
        }
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BiologicalReplicationMixerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the screen. The position is sent along so the client-side menu
        // constructor can find the block entity from the buffer.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer &&
                level.m_7702_(pos) instanceof BiologicalReplicationMixerBlockEntity mixer) {
            NetworkHooks.openScreen(serverPlayer, mixer, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Contents drop only when the block itself changes. A POWERED or FACING change keeps the
        // same block, and spilling then would empty a running machine every time power toggled.
        if (!state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof BiologicalReplicationMixerBlockEntity mixer) {
            Containers.m_19002_(level, pos, mixer);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, and the server ticker is returned only when the requested type
        // matches the registered mixer type.
        return level.f_46443_ ? null : m_152132_(
                type,
                ModBlockEntities.BIOLOGICAL_REPLICATION_MIXER.get(),
                (tickLevel, pos, blockState, mixer) -> BiologicalReplicationMixerBlockEntity.serverTick(
                        tickLevel,
                        pos,
                        blockState,
                        mixer));
    }
}
