// Stand-in for the Minecraft 1.20.1 API (FluidTags), written for this mod only.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    // WATER
    public static final TagKey<Fluid> f_13131_ = TagKey.vanilla("fluid", "water", "water", "flowing_water");
    // LAVA
    public static final TagKey<Fluid> f_13132_ = TagKey.vanilla("fluid", "lava", "lava", "flowing_lava");
}
