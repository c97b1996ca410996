// Stand-in for the Minecraft 1.20.1 API (Rabbit), written for this mod only.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    private Variant variant = Variant.BROWN;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public Variant m_28554_() { return variant; }
    public void m_28464_(Variant variant) { this.variant = variant; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("RabbitType", variant.name());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        try {
            variant = Variant.valueOf(tag.m_128461_("RabbitType"));
        } catch (IllegalArgumentException e) {
            variant = Variant.BROWN;
        }
    }

    public enum Variant {
        BROWN,
        WHITE,
        BLACK,
        WHITE_SPLOTCHED,
        GOLD,
        SALT,
        EVIL
    }
}
