/*
 * Defines a machine block that has a boolean LIT state property, which starts false, and delegates
 * its work to a CompactParticleAcceleratorBlockEntity made for each position. On use, the side
 * where level.f_46443_ is false opens that entity's screen through NetworkHooks. When the block
 * gives way to a different block, the entity's contents are scattered before the superclass
 * removal runs. A ticker exists only where level.f_46443_ is false, and only for the
 * COMPACT_PARTICLE_ACCELERATOR type; it calls the entity's static serverTick.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class CompactParticleAcceleratorBlock extends BaseEntityBlock {
    /**
     * Must be both added in m_7926_ and given its default in the constructor.
     */
    public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");

    public CompactParticleAcceleratorBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_)
                .m_60913_(5.0F, 9.0F)
                .m_60999_()
                .m_60955_());
        // Builds the default state from f_49792_ with LIT set to false.
        m_49959_(f_49792_.m_61090_().m_61124_(LIT, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // LIT is the only property this block adds.
        builder.m_61104_(LIT);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock's own default shape is INVISIBLE, so this override is what draws the
        // block's model.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CompactParticleAcceleratorBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // All three must hold: level.f_46443_ is false, the user is a ServerPlayer and the entity
        // at pos is an accelerator; otherwise nothing opens.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer &&
                level.m_7702_(pos) instanceof CompactParticleAcceleratorBlockEntity accelerator) {
            NetworkHooks.openScreen(serverPlayer, accelerator, pos);
        }
        // The result depends only on level.f_46443_, so it is the same whether or not a screen was
        // opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Drops contents only when state.m_60713_ is false for the new state's block, so a change
        // that keeps the block, such as flipping LIT, leaves the inventory in place.
        if (!state.m_60713_(newState.m_60734_())
                && level.m_7702_(pos) instanceof CompactParticleAcceleratorBlockEntity accelerator) {
            Containers.m_19002_(level, pos, accelerator);
        }
        // Called after the drop so the block entity can still be read while its contents are
        // scattered.
        super.m_6810_(state, level, pos, newState, moving);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker when level.f_46443_ is true; m_152132_ gives the lambda only when the
        // requested type is the registered accelerator type.
        return level.f_46443_ ? null : m_152132_(
                type,
                ModBlockEntities.COMPACT_PARTICLE_ACCELERATOR.get(),
                (tickLevel, pos, blockState, accelerator) -> CompactParticleAcceleratorBlockEntity.serverTick(
                        tickLevel,
                        pos,
                        blockState,
                        accelerator));
    }
}
