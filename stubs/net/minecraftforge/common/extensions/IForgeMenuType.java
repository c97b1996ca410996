// Stand-in for the Forge 47 API (IForgeMenuType), written for this mod only.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

/** MenuType implements this: its client menus are made from the buffer the server wrote. */
public interface IForgeMenuType<T> {
    static <T> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }
}
