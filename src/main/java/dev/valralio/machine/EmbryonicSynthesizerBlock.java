/*
 * Defines a horizontally facing block whose POWERED property follows the redstone signal at its
 * position and which gives light level 13 while powered. It creates an embryonic synthesizer block
 * entity, which holds the inventory and ticking logic, and opens that entity's menu when a player
 * uses the block on the server. When the block is replaced by a different block, its contents
 * drop. A server-only ticker forwards each tick to the entity's static serverTick.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class EmbryonicSynthesizerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    public EmbryonicSynthesizerBlock() {
        // Light comes from the state: level 13 when POWERED is true and 0 otherwise, so a redstone
        // signal lights the block.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(4.0F)
                .m_60999_()
                .m_60955_()
                .m_60953_(state -> state.m_61143_(POWERED) ? 13 : 0));
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(POWERED, Boolean.FALSE));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The block faces the opposite way from where the placer looks, so its front turns toward
        // them. POWERED starts from the signal already present, so a block placed on a powered
        // spot is lit at once.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public void m_6402_(
            Level level,
            BlockPos pos,
            BlockState state,
            @Nullable LivingEntity placer,
            ItemStack stack) {
        // Checks the signal again after placement, in case it changed between choosing the state
        // and placing the block.
        updatePower(level, pos, state);
    }

    @Override
    public void m_6861_(
            BlockState state,
            Level level,
            BlockPos pos,
            Block block,
            BlockPos fromPos,
            boolean movedByPiston) {
        // Any neighbour change may alter the signal, so POWERED is checked again here.
        updatePower(level, pos, state);
    }

    private void updatePower(Level level, BlockPos pos, BlockState state) {
        final boolean powered = level.m_276867_(pos);
        // Writes the state only when it differs, which avoids a block update on every neighbour
        // change that leaves the signal unchanged.
        if (state.m_61143_(POWERED) != powered) {
            level.m_7731_(pos, state.m_61124_(POWERED, powered), Block.UPDATE_ALL);
        }
    }

    @Override
    public InteractionResult m_6227_(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit) {
        // The screen opens only on the server. The position is written into the buffer so the
        // client-side menu constructor can find the block entity.
        if (!level.f_46443_
                && level.m_7702_(pos) instanceof MenuProvider provider) {
            NetworkHooks.openScreen((ServerPlayer) player, provider, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Contents drop only when the block type changes, not on changes within the same block
        // such as POWERED toggling.
        if (!state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof EmbryonicSynthesizerBlockEntity synthesizer) {
            Containers.m_19002_(level, pos, synthesizer);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Renders as a normal model; BaseEntityBlock renders as invisible by default.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new EmbryonicSynthesizerBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level,
            BlockState state,
            BlockEntityType<T> type) {
        // Clients get no ticker. On the server, the helper attaches the forwarding lambda only
        // when the given type matches the synthesizer's registered type, and returns null
        // otherwise.
        return level.f_46443_
                ? null
                : m_152132_(
                type,
                ModBlockEntities.EMBRYONIC_SYNTHESIZER.get(),
                (tickLevel, pos, tickState, blockEntity) ->
                        EmbryonicSynthesizerBlockEntity.serverTick(
                                tickLevel,
                                pos,
                                tickState,
                                blockEntity));
    }
}
