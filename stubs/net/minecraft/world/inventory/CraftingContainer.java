// Stand-in for the Minecraft 1.20.1 API (CraftingContainer), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
    int getWidth();

    int getHeight();
}
