// Stand-in for the Minecraft 1.20.1 API (BlockStateProperties), written for this mod only.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Minecraft's FACING lists down and up first, not last.
 */
public class BlockStateProperties {
    /** FACING (all six directions) */
    public static final DirectionProperty f_61372_ = DirectionProperty.of("facing", Direction.NORTH, Direction.EAST,
            Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    /** HORIZONTAL_FACING */
    public static final DirectionProperty f_61374_ = DirectionProperty.of("facing", Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST);
    public static final DirectionProperty HORIZONTAL_FACING = f_61374_;
    /** CHEST_TYPE */
    public static final EnumProperty<ChestType> f_61392_ = EnumProperty.of("type", ChestType.class);
    /** POWERED */
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    /** Host-internal: WATERLOGGED */
    public static final BooleanProperty WATERLOGGED = BooleanProperty.m_61465_("waterlogged");
}
