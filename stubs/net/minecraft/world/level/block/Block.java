// Stand-in for the Minecraft 1.20.1 API (Block), written for this mod only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;

    // The mod reads both names; both hold the same definition.
    protected final StateDefinition<Block, BlockState> stateDefinition;
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.stateDefinition = builder.create(BlockState::new);
        this.f_49792_ = this.stateDefinition;
        m_49959_(this.stateDefinition.m_61090_());
    }

    /** box, in pixels (0..16). */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        createBlockStateDefinition(builder);
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    protected final void m_49959_(BlockState state) {
        registerDefaultState(state);
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public final BlockState m_49966_() {
        return defaultBlockState();
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        return getStateForPlacement(context);
    }

    /** setPlacedBy */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }

    /** playerWillDestroy */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    /** Client-side display tick; the client level calls it for its blocks each tick. */
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** Host-internal: the fluid this block holds (water and lava blocks hold their source). */
    public FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** Host-internal. */
    public boolean isAirBlock() {
        return properties.isAir;
    }

    /** Host-internal. */
    public boolean isReplaceableBlock() {
        return properties.replaceable;
    }

    @Override
    public String toString() {
        // This stub returns the bare registry id, or the simple class name when the block is
        // unregistered; Minecraft's Block.toString wraps the id as Block{...}.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
