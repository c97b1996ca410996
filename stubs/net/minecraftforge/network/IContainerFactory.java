// Stand-in for the Forge 47 API (IContainerFactory), written for this mod only.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/**
 * Unlike Forge's, T is unbounded and MenuType.MenuSupplier is not extended.
 */
@FunctionalInterface
public interface IContainerFactory<T> {
    T create(int windowId, Inventory inv, FriendlyByteBuf data);
}
