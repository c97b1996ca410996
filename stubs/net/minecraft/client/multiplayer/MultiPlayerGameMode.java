// Stand-in for the Minecraft 1.20.1 API (MultiPlayerGameMode), written for this mod only.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** Client actions on menus, applied straight to the server player's open menu (one JVM). */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private AbstractContainerMenu serverMenu(int containerId) {
        ServerPlayer player = minecraft.serverPlayer;
        AbstractContainerMenu menu = player == null ? null : player.currentMenu();
        return menu == null || menu.f_38840_ != containerId ? null : menu;
    }

    /** handleInventoryButtonClick: the server menu's clickMenuButton, then broadcastChanges. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null && menu.m_6366_(minecraft.serverPlayer, buttonId)) {
            menu.m_38946_();
        }
    }

    /** handleInventoryMouseClick: the server menu's clicked(slot, button, type), then broadcastChanges. */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = serverMenu(containerId);
        if (menu != null) {
            menu.m_150399_(slotId, button, clickType, minecraft.serverPlayer);
            menu.m_38946_();
        }
    }
}
