// Stand-in for the Minecraft 1.20.1 API (MenuScreens), written for this mod only.
package net.minecraft.client.gui.screens;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    /** Host-internal: the registered factories. */
    public static Map<MenuType<?>, ScreenConstructor<?, ?>> registered() {
        return Collections.unmodifiableMap(SCREENS);
    }

    /** Host-internal: the screen for a client menu of this type, or null when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Screen hostCreate(MenuType<?> type, AbstractContainerMenu menu, Inventory inventory, Component title) {
        ScreenConstructor factory = SCREENS.get(type);
        return factory == null ? null : factory.m_96214_(menu, inventory, title);
    }

    /** Host-internal: creates the screen with the client player's inventory and opens it. */
    public static Screen hostOpen(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.m_91087_();
        Screen screen = hostCreate(type, menu, minecraft.f_91074_.m_150109_(), title);
        if (screen != null) {
            minecraft.f_91074_.setContainerMenu(menu);
            minecraft.m_91152_(screen);
        }
        return screen;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory inventory, Component title);
    }
}
