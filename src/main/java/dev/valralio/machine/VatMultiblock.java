/*
 * Static helpers for the vat multiblock, which takes the vat's own block plus two filler blocks
 * stacked above it. canPlace gates placement on both upper cells being replaceable, build and
 * clear add and remove the fillers, and base walks down from a filler to the vat it belongs to.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class VatMultiblock
{
    private VatMultiblock()
    {
    }

    public static boolean canPlace(final BlockPlaceContext context)
    {
        final BlockPos base = context.m_8083_();
        // Checks the same two cells above the clicked position that build later fills.
        return context.m_43725_().m_8055_(base.m_7494_()).m_247087_()
                && context.m_43725_().m_8055_(base.m_6630_(2)).m_247087_();
    }

    public static void build(final Level level, final BlockPos base)
    {
        // Client levels are skipped; the server placement reaches clients through the normal block
        // sync.
        if(level.f_46443_)
            return;
        for(int y = 1; y <= 2; y++)
        {
            final BlockPos part = base.m_6630_(y);
            // A cell that already holds a filler is rewritten, while a cell with any other
            // non-replaceable block is left untouched without error.
            if(level.m_8055_(part).m_247087_() || level.m_8055_(part).m_60713_(ModBlocks.VAT_BARRIER.get()))
                level.m_7731_(part,ModBlocks.VAT_BARRIER.get().m_49966_(),Block.UPDATE_ALL);
        }
    }

    public static void clear(final LevelAccessor level, final BlockPos base)
    {
        // Removes only filler blocks, so any other block now in those cells is kept.
        for(int y = 1; y <= 2; y++)
            if(level.m_8055_(base.m_6630_(y)).m_60713_(ModBlocks.VAT_BARRIER.get()))
                level.m_7731_(base.m_6630_(y),Blocks.f_50016_.m_49966_(),Block.UPDATE_ALL);
    }

    public static BlockPos base(final LevelAccessor level, final BlockPos part)
    {
        // Checks one block down before two; e.g. the upper filler at y+2 first sees the lower
        // filler at y+1, which is not a vat, then the vat at y.
        for(int down = 1; down <= 2; down++)
        {
            final BlockPos candidate = part.m_6625_(down);
            if(level.m_8055_(candidate).m_60734_() instanceof PhoenixGrowthVatBlock
                    || level.m_8055_(candidate).m_60734_() instanceof CloneVatBlock)
                return candidate;
        }
        // Null marks a block with no vat under it; the barrier uses this to pass clicks and to
        // remove itself.
        return null;
    }
}
