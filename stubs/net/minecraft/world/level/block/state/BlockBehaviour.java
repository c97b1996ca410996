// Stand-in for the Minecraft 1.20.1 API (BlockBehaviour), written for this mod only.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Hooks the host calls on a block. Where the mod overrides a hook under two names, the body is in the
 * plain name and the obfuscated one delegates; the host always calls the obfuscated name.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                 BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return use(state, level, pos, player, hand, hit);
    }

    /**
     * The body is empty here, whereas Minecraft's onRemove removes the block entity at pos when
     * the old state has one and the new state is a different block.
     */
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        onRemove(state, level, pos, newState, movedByPiston);
    }

    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public RenderShape m_7514_(BlockState state) {
        return getRenderShape(state);
    }

    /** updateShape: a neighbour changed; returns this block's new state. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean moving) {
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    /** getCollisionShape */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    /** getMenuProvider */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** canBeReplaced(state, fluid) */
    public boolean m_5946_(BlockState state, Fluid fluid) {
        return properties.replaceable;
    }

    public static class Properties {
        // Host-internal values, read by the host (hardness, collision, light, ...).
        public float destroyTime;
        public float explosionResistance;
        public boolean requiresCorrectToolForDrops;
        public boolean canOcclude = true;
        public boolean hasCollision = true;
        public boolean noLootTable;
        public boolean isAir;
        public boolean replaceable;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        public SoundType soundType = SoundType.f_56744_;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** copy */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties;
            Properties copy = new Properties();
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            copy.canOcclude = from.canOcclude;
            copy.hasCollision = from.hasCollision;
            copy.noLootTable = from.noLootTable;
            copy.isAir = from.isAir;
            copy.replaceable = from.replaceable;
            copy.lightEmission = from.lightEmission;
            copy.soundType = from.soundType;
            return copy;
        }

        public static Properties copy(BlockBehaviour block) {
            return m_60926_(block);
        }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            return m_60913_(destroyTime, explosionResistance);
        }

        /** strength(value) */
        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            return m_60999_();
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            return m_60955_();
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** noCollission */
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** noLootTable */
        public Properties m_222994_() {
            this.noLootTable = true;
            return this;
        }

        /** Host-internal (vanilla blocks): air. */
        public Properties air() {
            this.isAir = true;
            this.replaceable = true;
            this.hasCollision = false;
            return this;
        }

        /** Host-internal (vanilla blocks): replaceable, as air, water and lava are. */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
