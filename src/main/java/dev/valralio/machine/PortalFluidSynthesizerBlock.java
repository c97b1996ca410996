/*
 * Defines a horizontally facing machine block with a STAGE property from 0 to 2, which here only
 * drives client-side particle effects. The work is done by PortalFluidSynthesizerBlockEntity,
 * which getTicker ticks on the server only. Right-clicking opens the entity's menu on the server.
 * Replacing the block with a different block drops the entity's contents.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public final class PortalFluidSynthesizerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Stage 0 shows no particles, stage 1 aqua particles and stage 2 green particles; the property
     * rejects values outside 0 to 2.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 2);
    /**
     * Colours are RGB parts from 0 to 1, followed by the particle scale.
     */
    private static final DustParticleOptions AQUA_LIGHT = new DustParticleOptions(new Vector3f(0.20F, 0.92F, 1.00F), 0.85F);
    private static final DustParticleOptions AQUA_DEEP = new DustParticleOptions(new Vector3f(0.08F, 0.66F, 0.95F), 0.75F);
    private static final DustParticleOptions PORTAL_GREEN = new DustParticleOptions(new Vector3f(0.34F, 1.00F, 0.08F), 0.85F);

    public PortalFluidSynthesizerBlock() {
        // Keeps the iron block base but sets hardness 5 and blast resistance 9; noOcclusion stops
        // neighbouring faces from being culled against this block.
        super(BlockBehaviour.Properties.copy(Blocks.IRON_BLOCK)
            .strength(5.0F, 9.0F)
            .requiresCorrectToolForDrops()
            .noOcclusion());
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(STAGE, 0));
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The block faces the player: looking north while placing gives a block facing south.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, STAGE);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block model
        // to draw.
        return RenderShape.MODEL;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        int stage = state.getValue(STAGE);
        if (stage == 0) {
            return;
        }
        // Spawns 8 to 12 particles per call.
        int count = 8 + random.nextInt(5);
        for (int i = 0; i < count; i++) {
            // Positions fall over the top of the block: x offset 0.18 to 0.82, y offset 0.84 to
            // 0.94 and z offset 0.20 to 0.82.
            double particleX = pos.getX() + 0.18D + random.nextDouble() * 0.64D;
            double particleY = pos.getY() + 0.84D + random.nextDouble() * 0.10D;
            double particleZ = pos.getZ() + 0.20D + random.nextDouble() * 0.62D;
            // Sideways drift is within ±0.0125 and upward speed is 0.025 to 0.07.
            double vx = (random.nextDouble() - 0.5D) * 0.025D;
            double vy = 0.025D + random.nextDouble() * 0.045D;
            double vz = (random.nextDouble() - 0.5D) * 0.025D;
            if (stage == 1) {
                level.addParticle(random.nextBoolean() ? AQUA_LIGHT : AQUA_DEEP, particleX, particleY, particleZ, vx, vy, vz);
                // Roughly one particle in three also gets an extra particle of this type.
                if (random.nextInt(3) == 0) {
                    level.addParticle(ParticleTypes.f_175830_, particleX, particleY, particleZ, vx, vy, vz);
                }
            } else {
                level.addParticle(PORTAL_GREEN, particleX, particleY, particleZ, vx, vy, vz);
                // Roughly one in four also gets an extra particle at half the sideways speed and
                // 0.7 of the upward speed.
                if (random.nextInt(4) == 0) {
                    level.addParticle(ParticleTypes.f_123748_, particleX, particleY, particleZ, vx * 0.5D, vy * 0.7D, vz * 0.5D);
                }
            }
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PortalFluidSynthesizerBlockEntity(pos, state);
    }

    @Override
    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        // Only the server opens the screen, and the block position is written to the buffer sent
        // with it.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer
            && level.getBlockEntity(pos) instanceof PortalFluidSynthesizerBlockEntity synthesizer) {
            NetworkHooks.openScreen(serverPlayer, synthesizer, pos);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The same-block check keeps the contents when only state properties such as STAGE or
        // FACING change.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof PortalFluidSynthesizerBlockEntity synthesizer) {
            Containers.dropContents(level, pos, synthesizer);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
        Level level, BlockState state, BlockEntityType<T> type
    ) {
        // No ticker on the client, and createTickerHelper gives null when the type is not the
        // registered synthesizer type.
        return level.isClientSide ? null
            : createTickerHelper(
                type,
                ModBlockEntities.PORTAL_FLUID_SYNTHESIZER.get(),
                (tickerLevel, pos, tickerState, blockEntity) ->
                    PortalFluidSynthesizerBlockEntity.serverTick(tickerLevel, pos, tickerState, blockEntity)
            );
    }
}
