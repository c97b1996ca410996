// Stand-in for the Minecraft 1.20.1 API (Sheep), written for this mod only.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private DyeColor color = DyeColor.WHITE;
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public DyeColor m_29874_() { return color; }
    public void m_29855_(DyeColor color) { this.color = color; }
    public boolean m_29875_() { return sheared; }
    public void m_29878_(boolean sheared) { this.sheared = sheared; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("Color", color.m_41065_());
        tag.m_128379_("Sheared", sheared);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        color = DyeColor.m_41057_(tag.m_128461_("Color"), DyeColor.WHITE);
        sheared = tag.m_128471_("Sheared");
    }
}
