// Stand-in for the Minecraft 1.20.1 API (Fluid), written for this mod only.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** A fluid kind (empty, water, lava); its tags are a plain set. */
public class Fluid {
    private final Supplier<Block> block;
    final Set<TagKey<Fluid>> tags = new HashSet<>();
    private final FluidState source;

    Fluid(Supplier<Block> block) {
        this.block = block;
        this.source = new FluidState(this, block != null);
    }

    /** Host-internal: the source state of this fluid (empty for the empty fluid). */
    public FluidState defaultFluidState() {
        return source;
    }

    /** Host-internal: the block that holds this fluid, or null. */
    Block block() {
        return block == null ? null : block.get();
    }

    public boolean is(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }
}
