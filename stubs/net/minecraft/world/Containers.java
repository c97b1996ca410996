// Stand-in for the Minecraft 1.20.1 API (Containers), written for this mod only.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    // Each non-empty slot becomes one ItemEntity at the block's centre (vanilla scatters them
    // in random chunks; the items and counts are the same).
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D,
                        pos.m_123343_() + 0.5D, stack.m_41777_()));
            }
        }
    }

    public static void m_19002_(Level level, BlockPos pos, Container container) {
        dropContents(level, pos, container);
    }
}
