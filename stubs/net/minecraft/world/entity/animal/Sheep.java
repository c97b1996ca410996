// Stand-in for the Minecraft 1.20.1 API (Sheep), written for this mod only.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    /**
     * Plain fields here; vanilla keeps color and sheared in synced entity data.
     */
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public DyeColor m_29874_() { return color; }
    public void m_29855_(DyeColor color) { this.color = color; }
    public boolean m_29875_() { return sheared; }
    public void m_29878_(boolean sheared) { this.sheared = sheared; }
}
