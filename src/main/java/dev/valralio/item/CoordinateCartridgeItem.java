/*
 * Declares an item with no behaviour beyond its given properties.
 */
package dev.valralio.item;

import net.minecraft.world.item.Item;

public final class CoordinateCartridgeItem extends Item {
    public CoordinateCartridgeItem(Item.Properties properties) {
        super(properties);
    }
}
