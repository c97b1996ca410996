// Stand-in for the Minecraft 1.20.1 API (Snowball), written for this mod only.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Host-side vanilla projectile (the mod never makes one; tests throw it at portals). */
public class Snowball extends Projectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) {
        super(type, level);
    }
}
