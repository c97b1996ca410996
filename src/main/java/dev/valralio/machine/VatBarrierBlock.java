/*
 * Provides the invisible filler block that stands one and two blocks above a growth or clone vat
 * to give the machine its tall body. Clicks on it open the vat's screen, breaking it breaks the
 * vat with drops, and it turns into air on a neighbour update once VatMultiblock.base finds no vat
 * beneath it.
 */
package dev.valralio.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class VatBarrierBlock extends Block
{
    /**
     * Shape in pixel units from -5 to 21 on x and -7 to 20 on z, so it reaches past its own cell
     * horizontally; it serves as both outline and collision.
     */
    private static final VoxelShape BODY = Block.m_49796_(-5.0D,0.0D,-7.0D,21.0D,16.0D,20.0D);

    public VatBarrierBlock()
    {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(5.0F)
                .m_60955_()
                .m_222994_());
    }

    @Override
    public RenderShape m_7514_(final BlockState state)
    {
        return RenderShape.INVISIBLE;
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context)
    {
        return BODY;
    }

    @Override
    public VoxelShape m_5939_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context)
    {
        return BODY;
    }

    @Override
    public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos, final Player player,
            final InteractionHand hand, final BlockHitResult hit)
    {
        // Looks for a vat one block, then two blocks, below; with none the click passes on to
        // normal handling.
        final BlockPos base = VatMultiblock.base(level,pos);
        if(base == null)
            return InteractionResult.PASS;
        // Only the server opens the screen, writing the vat's position into the buffer so the
        // client menu can locate the vat.
        if(!level.f_46443_ && player instanceof ServerPlayer serverPlayer && level.m_7702_(base) instanceof MenuProvider provider)
            NetworkHooks.openScreen(serverPlayer,provider,base);
        // Success on the client and consume on the server, so both sides treat the click as
        // handled.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_5707_(final Level level, final BlockPos pos, final BlockState state, final Player player)
    {
        // Breaking any filler breaks the vat with drops, and the vat's removal then lets the
        // fillers clear themselves through neighbour updates.
        final BlockPos base = VatMultiblock.base(level,pos);
        if(!level.f_46443_ && base != null)
            level.m_46953_(base,true,player);
        super.m_5707_(level,pos,state,player);
    }

    @Override
    public BlockState m_7417_(final BlockState state, final Direction direction, final BlockState neighbor,
            final LevelAccessor level, final BlockPos pos, final BlockPos neighborPos)
    {
        // When the vat is gone the barrier becomes air, and that change updates the barrier above,
        // which finds no vat either and clears in turn.
        return VatMultiblock.base(level,pos) == null ? Blocks.f_50016_.m_49966_() : state;
    }
}
