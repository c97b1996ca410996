// Stand-in for the Minecraft 1.20.1 API (Fluids), written for this mod only.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.block.Blocks;

public class Fluids {
    public static final Fluid EMPTY = new Fluid(null);
    public static final Fluid WATER = new Fluid(() -> Blocks.WATER);
    public static final Fluid LAVA = new Fluid(() -> Blocks.LAVA);

    static {
        WATER.tags.add(FluidTags.f_13131_);
        LAVA.tags.add(FluidTags.f_13132_);
    }
}
