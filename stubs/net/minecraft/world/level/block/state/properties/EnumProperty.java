// Stand-in for the Minecraft 1.20.1 API (EnumProperty), written for this mod only.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, Class<T> type, List<T> values) {
        super(name, type, values);
    }

    /** Host-internal factory (BlockStateProperties). */
    static <T extends Enum<T>> EnumProperty<T> of(String name, Class<T> type) {
        return new EnumProperty<>(name, type, Arrays.asList(type.getEnumConstants()));
    }
}
