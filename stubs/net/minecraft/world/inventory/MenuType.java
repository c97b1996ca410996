// Stand-in for the Minecraft 1.20.1 API (MenuType), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

// (Vanilla bounds T by AbstractContainerMenu; the bound is left off so Forge's stand-in
// IForgeMenuType.create can stay unbounded.)
public class MenuType<T> implements IForgeMenuType<T> {
    private final MenuSupplier<T> constructor;
    private final IContainerFactory<T> factory;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
        this.factory = null;
    }

    // Forge's menu types: the client menu is made from the buffer the server wrote.
    public MenuType(IContainerFactory<T> factory) {
        this.constructor = (id, inventory) -> factory.create(id, inventory, null);
        this.factory = factory;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    @Override
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return factory != null ? factory.create(containerId, inventory, extraData) : create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T> {
        T create(int containerId, Inventory inventory);
    }
}
