// Stand-in for the Minecraft 1.20.1 API (ItemCooldowns), written for this mod only.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Reached only through Player.m_36335_() getCooldowns. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public void m_41524_(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    public boolean m_41519_(Item item) { return remaining(item) > 0; }

    /** Host-internal: ticks left on the item's cooldown. */
    public int remaining(Item item) {
        Integer end = endTicks.get(item);
        return end == null ? 0 : Math.max(0, end - tickCount);
    }

    /** Host-internal: one tick passes. */
    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
