// Stand-in for the Minecraft 1.20.1 API (DirectionProperty), written for this mod only.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class, values);
    }

    /** Host-internal factory (BlockStateProperties). */
    static DirectionProperty of(String name, Direction... values) {
        return new DirectionProperty(name, List.of(values));
    }
}
