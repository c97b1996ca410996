// Stand-in for the Minecraft 1.20.1 API (RenderShape), written for this mod only.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
