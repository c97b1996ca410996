// Stand-in for the Minecraft 1.20.1 API (MenuProvider), written for this mod only.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

// Both names of each member delegate to each other; an implementation overrides one of them.
// The host calls m_5446_ and m_7208_.
public interface MenuProvider {
    default Component getDisplayName() {
        return m_5446_();
    }

    default Component m_5446_() {
        return getDisplayName();
    }

    default AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return m_7208_(containerId, inventory, player);
    }

    default AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return createMenu(containerId, inventory, player);
    }
}
