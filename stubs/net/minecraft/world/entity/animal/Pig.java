// Stand-in for the Minecraft 1.20.1 API (Pig), written for this mod only.
package net.minecraft.world.entity.animal;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Pig extends Animal {
    private boolean saddled;

    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    public boolean m_6254_() { return saddled; }

    public void m_5853_(@Nullable SoundSource source) { saddled = true; }
}
