// Stand-in for the Minecraft 1.20.1 API (DamageSources), written for this mod only.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * These sources keep no damage type, unlike Minecraft's, only the causer.
 */
public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269075_(Player player) { return new DamageSource(player); }

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(mob); }

    public DamageSource projectile(Entity projectile, Entity owner) { return new DamageSource(owner); }

    public DamageSource fall() { return new DamageSource(null); }

    public DamageSource magic() { return new DamageSource(null); }
}
