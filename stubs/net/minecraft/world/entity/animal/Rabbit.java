// Stand-in for the Minecraft 1.20.1 API (Rabbit), written for this mod only.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    /**
     * A plain field; Minecraft keeps the rabbit type in synced entity data.
     */
    private Variant variant = Variant.BROWN;

    public Rabbit(EntityType<? extends Rabbit> type, Level level) {
        super(type, level);
    }

    public Variant m_28554_() { return variant; }
    public void m_28464_(Variant variant) { this.variant = variant; }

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
