// Stand-in for the Minecraft 1.20.1 API (DamageSource), written for this mod only.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    /** The entity responsible (the player for a player's attack or shot). */
    public Entity m_7639_() { return causingEntity; }
}
