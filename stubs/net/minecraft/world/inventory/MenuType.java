// Stand-in for the Minecraft 1.20.1 API (MenuType), written for this mod only.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

// (Vanilla bounds T by AbstractContainerMenu; the bound is left off so Forge's stand-in
// IForgeMenuType.create can stay unbounded.)
public class MenuType<T> implements IForgeMenuType<T> {
    private final IContainerFactory<T> factory;

    // Forge's menu types: the client menu is made from the buffer the server wrote.
    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return factory.create(containerId, inventory, extraData);
    }
}
