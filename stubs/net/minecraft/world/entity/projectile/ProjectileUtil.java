// Stand-in for the Minecraft 1.20.1 API (ProjectileUtil), written for this mod only.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The nearest entity in the box whose bounding box the segment start-end crosses, within maxDistanceSqr. */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hitEntity = null;
        Vec3 hitPos = null;
        for (Entity entity : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            // Unlike Minecraft, boxes are not grown by each entity's pick radius, and entities
            // sharing the shooter's vehicle get no special case.
            AABB bb = entity.m_20191_();
            Optional<Vec3> clip = bb.m_82371_(start, end);
            if (bb.contains(start.f_82479_, start.f_82480_, start.f_82481_)) {
                if (best >= 0.0) {
                    hitEntity = entity;
                    hitPos = clip.orElse(start);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double d = start.m_82557_(clip.get());
                if (d < best || best == 0.0 && hitEntity == null) {
                    hitEntity = entity;
                    hitPos = clip.get();
                    best = d;
                }
            }
        }
        return hitEntity == null ? null : new EntityHitResult(hitEntity, hitPos);
    }
}
