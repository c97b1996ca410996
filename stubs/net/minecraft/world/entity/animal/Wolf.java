// Stand-in for the Minecraft 1.20.1 API (Wolf), written for this mod only.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Wolf extends Animal {
    private boolean tame, orderedToSit;
    private UUID owner;
    private DyeColor collarColor = DyeColor.RED;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; }
    /**
     * Only stores the flag; Minecraft's wolf also resets its max health and attack damage here.
     */
    public void m_7105_(boolean tame) { this.tame = tame; }
    public @Nullable UUID m_21805_() { return owner; }
    public void m_21816_(@Nullable UUID owner) { this.owner = owner; }
    public DyeColor m_30428_() { return collarColor; }
    public void m_30397_(DyeColor color) { this.collarColor = color; }
    public boolean m_21827_() { return orderedToSit; }
    public void m_21839_(boolean sit) { this.orderedToSit = sit; }
}
