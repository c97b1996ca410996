// Stand-in for the Minecraft 1.20.1 API (BakedModel), written for this mod only.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    // getQuads(state, side, random): side null gives the quads not culled by any face
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);
}
