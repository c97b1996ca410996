// Stand-in for the Minecraft 1.20.1 API (FluidState), written for this mod only.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A fluid in a block: sources only (the stand-in has no flowing fluid). */
public class FluidState {
    private final Fluid type;
    private final boolean source;

    FluidState(Fluid type, boolean source) {
        this.type = type;
        this.source = source;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return type == Fluids.EMPTY;
    }

    /** isSource */
    public boolean m_76170_() {
        return source;
    }

    /** is(TagKey) */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return type.is(tag);
    }

    /** createLegacyBlock: the block that holds this fluid. */
    public BlockState m_76188_() {
        return type.block() == null ? Blocks.f_50016_.m_49966_() : type.block().m_49966_();
    }
}
