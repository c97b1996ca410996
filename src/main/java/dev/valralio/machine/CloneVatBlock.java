/*
 * Defines the clone vat, a horizontally facing block with an oversized shape three blocks tall
 * that can only be placed where VatMultiblock.canPlace allows. After placement it asks
 * VatMultiblock to build the surrounding structure, and it clears that structure when the block is
 * replaced by a different block. Right-clicking on the server opens the vat's menu and sends the
 * position so the client menu can find the block entity.
 */
package dev.valralio.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class CloneVatBlock extends BaseEntityBlock {
    /**
     * In sixteenths of a block, the box reaches 5 pixels past the west edge, 7 past the north, 5
     * past the east and 4 past the south, and rises 48 pixels, three blocks tall.
     */
    private static final VoxelShape BODY = Block.m_49796_(-5.0D, 0.0D, -7.0D, 21.0D, 48.0D, 20.0D);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public CloneVatBlock() {
        // Constant light level 12 regardless of state.
        super(BlockBehaviour.Properties.m_284310_().m_60978_(5.0F).m_60999_().m_60955_().m_60953_(state -> 12));
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Returning null cancels the placement, so a vat is never placed where the multiblock
        // cannot fit; otherwise the vat faces the placer.
        return VatMultiblock.canPlace(context)
            ? this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        VatMultiblock.build(level, pos);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // Clears the structure only when the position changes to a different block; a state change
        // of the vat itself, such as a new FACING, keeps the multiblock intact.
        if (!state.m_60713_(replacement.m_60734_())) VatMultiblock.clear(level, pos);
        super.m_6810_(state, level, pos, replacement, moving);
    }

    /**
     * Outline and collision both use BODY, so players collide with the whole enlarged volume and
     * not just the origin cell.
     */
    @Override public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return BODY; }
    @Override public VoxelShape m_5939_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return BODY; }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }
    @Override @Nullable public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CloneVatBlockEntity(pos, state); }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
            && level.m_7702_(pos) instanceof CloneVatBlockEntity vat) {
            // The position is written into the opening packet, and the client-side CloneVatMenu
            // constructor reads it back to locate the block entity.
            NetworkHooks.openScreen(serverPlayer, vat, pos);
        }
        // Reports success on the client and consumed on the server, so the hand swing plays
        // client-side while only the server opens the screen.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
