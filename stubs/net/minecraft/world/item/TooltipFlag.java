// Stand-in for the Minecraft 1.20.1 API (TooltipFlag), written for this mod only.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
