/*
 * Defines a table-shaped block that joins a neighbouring unpaired copy of itself into a two-block
 * table and opens the workbench menu when used. On placement it faces the placer and starts as
 * SINGLE. Then, on the server only, it looks for an adjacent single workbench and rewrites both
 * blocks to share one FACING, with opposite LEFT and RIGHT halves. Neighbour updates and removal
 * turn a surviving half back to SINGLE whenever its partner stops matching. The block shape drops
 * the legs on the inner side of each paired half.
 */
package dev.valralio.workbench;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Workbench that joins an adjacent single workbench into a two-block table
 * when placed. The pairing is stored in the {@code TYPE}/{@code FACING}
 * states; when one half is replaced, the other half falls back to
 * {@link ChestType#SINGLE}.
 */
public final class PortalGunWorkbenchBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    /**
     * Reuses the chest pairing enum: SINGLE marks an unpaired block, and LEFT or RIGHT marks one
     * half of a table.
     */
    public static final EnumProperty<ChestType> TYPE = BlockStateProperties.f_61392_;

    // Table top plus four corner legs.
    private static final VoxelShape TOP = Block.m_49796_(0.0D, 13.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    /**
     * Sizes are in sixteenths of a block: the top covers the full 16x16 footprint from height 13
     * to 16, and each leg is a 4x4 post from the floor up to the underside of the top.
     */
    private static final VoxelShape LEG_NW = Block.m_49796_(0.0D, 0.0D, 0.0D, 4.0D, 13.0D, 4.0D);
    private static final VoxelShape LEG_NE = Block.m_49796_(12.0D, 0.0D, 0.0D, 16.0D, 13.0D, 4.0D);
    private static final VoxelShape LEG_SW = Block.m_49796_(0.0D, 0.0D, 12.0D, 4.0D, 13.0D, 16.0D);
    private static final VoxelShape LEG_SE = Block.m_49796_(12.0D, 0.0D, 12.0D, 16.0D, 13.0D, 16.0D);
    private static final VoxelShape SHAPE = Shapes.m_83124_(TOP, LEG_NW, LEG_NE, LEG_SW, LEG_SE);

    public PortalGunWorkbenchBlock() {
        // Copies an existing vanilla block's properties, then sets its strength values to 3.0 and
        // 6.0.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50091_).m_60913_(3.0F, 6.0F));
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(TYPE, ChestType.SINGLE));
    }

    @Override
    public @Nullable BlockState m_5573_(BlockPlaceContext ctx) {
        // The block faces opposite the placer's horizontal look direction, so its front points
        // back at the player. Pairing is not decided here, only after the block exists in the
        // world.
        return m_49966_()
                .m_61124_(FACING, ctx.m_8125_().m_122424_())
                .m_61124_(TYPE, ChestType.SINGLE);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, TYPE);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        ChestType half = state.m_61143_(TYPE);
        if (half == ChestType.SINGLE) {
            return SHAPE;
        }
        // A paired half keeps only the legs on its outer side, away from the partner.
        Direction outside = half == ChestType.LEFT
                ? state.m_61143_(FACING).m_122427_()
                : state.m_61143_(FACING).m_122428_();
        // Example: a LEFT half facing NORTH gets outside EAST, so it keeps the NE and SE legs
        // while its partner sits to the west. Any direction outside the four cases gets no legs.
        VoxelShape legs = switch (outside) {
            case WEST -> Shapes.m_83110_(LEG_NW, LEG_SW);
            case EAST -> Shapes.m_83110_(LEG_NE, LEG_SE);
            case NORTH -> Shapes.m_83110_(LEG_NW, LEG_NE);
            case SOUTH -> Shapes.m_83110_(LEG_SW, LEG_SE);
            default -> Shapes.m_83040_();
        };
        return Shapes.m_83110_(TOP, legs);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Pairing runs only on the server, and clients receive the paired states through the block
        // updates below.
        if (level.f_46443_) {
            return;
        }
        // Re-reads the state at pos instead of trusting the argument, and stops if the block is no
        // longer this workbench or is already paired.
        BlockState placed = level.m_8055_(pos);
        if (!placed.m_60713_(this) || placed.m_61143_(TYPE) != ChestType.SINGLE) {
            return;
        }

        Direction facing = placed.m_61143_(FACING);
        // Pair with the first adjacent single workbench, checking the sides
        // before the front and back.
        for (Direction partnerDir : new Direction[] {
                facing.m_122427_(),
                facing.m_122428_(),
                facing,
                facing.m_122424_()
        }) {
            BlockPos partnerPos = pos.m_121945_(partnerDir);
            BlockState partner = level.m_8055_(partnerPos);
            if (!isSingleWorkbench(partner)) {
                continue;
            }

            // choosePairFacing returns a direction perpendicular to partnerDir, so the partner
            // lies either clockwise or counter-clockwise of pairFacing. Example: a block placed
            // facing NORTH with a NORTH-facing partner to the EAST gets pairFacing NORTH. EAST is
            // clockwise of NORTH, so the new block becomes RIGHT and the partner LEFT.
            Direction pairFacing = choosePairFacing(facing, partner.m_61143_(FACING), partnerDir);
            boolean rightOfPartner = partnerDir == pairFacing.m_122427_();
            ChestType placedHalf = rightOfPartner ? ChestType.RIGHT : ChestType.LEFT;
            ChestType partnerHalf = rightOfPartner ? ChestType.LEFT : ChestType.RIGHT;

            // Flag 2 sends each change to clients. Both halves must share pairFacing, because
            // isMatchingHalf requires equal facings.
            level.m_7731_(pos, placed
                    .m_61124_(FACING, pairFacing)
                    .m_61124_(TYPE, placedHalf), 2);
            level.m_7731_(partnerPos, partner
                    .m_61124_(FACING, pairFacing)
                    .m_61124_(TYPE, partnerHalf), 2);
            // Notify the neighbours of both changed halves.
            level.m_46672_(pos, this);
            level.m_46672_(partnerPos, this);
            // Returning at the first match means a block touching two single workbenches pairs
            // with only one of them.
            return;
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        ChestType half = state.m_61143_(TYPE);
        // If the partner half has been replaced by anything that isn't the
        // matching other half of this same workbench, collapse this block to
        // SINGLE.
        if (half != ChestType.SINGLE && direction == partnerDirection(state) && !isMatchingHalf(neighbor, state)) {
            // Example: a RIGHT half facing NORTH watches its EAST side, and if that block becomes
            // anything but a LEFT workbench facing NORTH, this half turns SINGLE. Changes on the
            // other sides fall through to the default handling.
            return state.m_61124_(TYPE, ChestType.SINGLE);
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_6810_(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // This acts only when the position changes to a different block; a state change of this
        // same block, such as pairing, is ignored. The partner is reset only while it still
        // matches as the other half, and UPDATE_ALL notifies its neighbours and clients.
        if (!oldState.m_60713_(newState.m_60734_()) && oldState.m_61143_(TYPE) != ChestType.SINGLE) {
            BlockPos partnerPos = pos.m_121945_(partnerDirection(oldState));
            BlockState partner = level.m_8055_(partnerPos);
            if (isMatchingHalf(partner, oldState)) {
                level.m_7731_(partnerPos, partner.m_61124_(TYPE, ChestType.SINGLE), Block.UPDATE_ALL);
            }
        }
        super.m_6810_(oldState, level, pos, newState, moving);
    }

    private boolean isSingleWorkbench(BlockState state) {
        return state.m_60713_(this) && state.m_61143_(TYPE) == ChestType.SINGLE;
    }

    private Direction choosePairFacing(Direction placedFacing, Direction partnerFacing, Direction partnerDir) {
        // Picks a facing whose axis crosses the line between the two blocks: the partner's facing
        // if that qualifies, else the placed block's, else the direction clockwise of partnerDir.
        // Example: both blocks face NORTH with the partner to the north, so both facings share
        // that axis and the pair faces EAST.
        if (partnerFacing.m_122434_() != partnerDir.m_122434_()) {
            return partnerFacing;
        }
        if (placedFacing.m_122434_() != partnerDir.m_122434_()) {
            return placedFacing;
        }
        return partnerDir.m_122427_();
    }

    /**
     * A partner matches when it is this block, shares FACING and holds the opposite half. For a
     * SINGLE self this would look for LEFT, so both callers check that self is paired first.
     */
    private boolean isMatchingHalf(BlockState partner, BlockState self) {
        if (!partner.m_60713_(this) || partner.m_61143_(FACING) != self.m_61143_(FACING)) {
            return false;
        }
        ChestType partnerType = partner.m_61143_(TYPE);
        ChestType selfType = self.m_61143_(TYPE);
        return partnerType == (selfType == ChestType.LEFT ? ChestType.RIGHT : ChestType.LEFT);
    }

    // The partner of a LEFT half lies counter-clockwise from FACING; that of
    // a RIGHT half lies clockwise.
    private Direction partnerDirection(BlockState state) {
        return state.m_61143_(TYPE) == ChestType.LEFT
                ? state.m_61143_(FACING).m_122428_()
                : state.m_61143_(FACING).m_122427_();
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        // Only the server opens the screen; passing pos makes the open packet carry the block
        // position that the menu's client constructor reads.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, m_7246_(state, level, pos), pos);
        }
        // Reports success on the client and a consumed interaction on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public @Nullable MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        // Each opening gets a fresh menu bound to this level and position, and that access drives
        // the menu's range check and the return of items on close.
        return new SimpleMenuProvider(
                (containerId, inventory, player) -> new PortalGunWorkbenchMenu(
                        containerId,
                        inventory,
                        ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.valralio.portal_gun_workbench"));
    }
}
