// Stand-in for the Minecraft 1.20.1 API (Container), written for this mod only.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

// The mod implements this under plain names in one class and obfuscated names in others, so each
// pair delegates both ways and an implementation overrides one name of each pair. The host calls
// the obfuscated names.
public interface Container {
    default int getContainerSize() { return m_6643_(); }
    default int m_6643_() { return getContainerSize(); }

    default boolean isEmpty() { return m_7983_(); }
    default boolean m_7983_() { return isEmpty(); }

    default ItemStack getItem(int slot) { return m_8020_(slot); }
    default ItemStack m_8020_(int slot) { return getItem(slot); }

    default ItemStack removeItem(int slot, int amount) { return m_7407_(slot, amount); }
    default ItemStack m_7407_(int slot, int amount) { return removeItem(slot, amount); }

    default ItemStack removeItemNoUpdate(int slot) { return m_8016_(slot); }
    default ItemStack m_8016_(int slot) { return removeItemNoUpdate(slot); }

    default void setItem(int slot, ItemStack stack) { m_6836_(slot, stack); }
    default void m_6836_(int slot, ItemStack stack) { setItem(slot, stack); }

    default void setChanged() { m_6596_(); }
    default void m_6596_() { setChanged(); }

    default boolean stillValid(Player player) { return m_6542_(player); }
    default boolean m_6542_(Player player) { return stillValid(player); }

    default void clearContent() { m_6211_(); }
    default void m_6211_() { clearContent(); }

    // getMaxStackSize: the mod only calls it, under this name.
    default int m_6893_() { return 64; }

    // This pair has a real default, used when neither name is overridden.
    default boolean m_7013_(int slot, ItemStack stack) {
        return overridden(this, "canPlaceItem", int.class, ItemStack.class) ? canPlaceItem(slot, stack) : true;
    }
    default boolean canPlaceItem(int slot, ItemStack stack) { return m_7013_(slot, stack); }

    private static boolean overridden(Object container, String name, Class<?>... parameters) {
        try {
            return container.getClass().getMethod(name, parameters).getDeclaringClass() != Container.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player) {
        return stillValidBlockEntity(blockEntity, player, 8);
    }

    static boolean m_272074_(BlockEntity blockEntity, Player player) {
        return stillValidBlockEntity(blockEntity, player);
    }

    static boolean stillValidBlockEntity(BlockEntity blockEntity, Player player, int distance) {
        var level = blockEntity.m_58904_();
        BlockPos pos = blockEntity.m_58899_();
        if (level == null || level.m_7702_(pos) != blockEntity) {
            return false;
        }
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D)
                <= (double) (distance * distance);
    }
}
