// Stand-in for the Forge 47 API (RegisterColorHandlersEvent), written for this mod only.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    /** Stands for vanilla's ItemColor: the tint of a stack's layer. */
    @FunctionalInterface
    public interface ItemColor {
        int getColor(ItemStack stack, int tintIndex);
    }

    public static class Item extends RegisterColorHandlersEvent {
        /** Host-internal: the item colours registered, by item. */
        public static final Map<net.minecraft.world.item.Item, ItemColor> ITEM_COLORS = new LinkedHashMap<>();

        public void register(ItemColor color, net.minecraft.world.item.Item... items) {
            for (net.minecraft.world.item.Item item : items) ITEM_COLORS.put(item, color);
        }
    }
}
