/*
 * Handles server-side travel through green portal blocks. Entities crossing an active entrance,
 * and projectiles whose path crosses one, are sent to the linked exit, and a fluid block in front
 * of the entrance is moved out in front of the exit. tickPortal and projectileImpact both look up
 * the exit in its own level and pass the traveller to teleportEntity, which turns the velocity and
 * writes time-stamped keys into the entity's persistent data. livingFall and the per-tick handler
 * read those keys back and clear them once their stored time has passed. Break events for
 * GREEN_PORTAL states are cancelled.
 */
package dev.valralio;

import dev.valralio.portal.GreenPortalBlock;
import dev.valralio.portal.GreenPortalBlockEntity;
import dev.valralio.portal.PortalParticles;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModSounds;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class PortalEvents {
    /**
     * Persistent-data key for the level time before which an entity is skipped by both entry
     * paths. teleportEntity sets it to the exit level's time plus 40.
     */
    private static final String COOLDOWN = "valralio.cooldown";
    /**
     * Key for the time until which the next fall event is cancelled. Only living travellers get
     * it, set to the exit time plus 60.
     */
    private static final String SAFE_FALL_UNTIL = "valralio.safe_fall_until";

    private PortalEvents() {}

    public static void blockBreak(BlockEvent.BreakEvent event) {
        if (event.getState().m_60713_(ModBlocks.GREEN_PORTAL.get())) event.setCanceled(true);
    }

    /**
     * Returns early unless the level is a ServerLevel, the portal accepts travel at the current
     * time, and both target and linked position are set. Candidates come from the portal box grown
     * by 6 on every side and are then filtered by crossesPortal. A fluid transfer is tried on
     * every call that reaches the end, even when no entity passes.
     */
    public static void tickPortal(Level rawLevel, GreenPortalBlockEntity portal) {
        if (!(rawLevel instanceof ServerLevel level) || !portal.acceptsTravel(level.m_46467_()) || portal.target() == null || portal.linkedPortalPos() == null) return;
        ServerLevel exitLevel = level.m_7654_().m_129880_(portal.target().dimension());
        if (exitLevel == null) return;
        // Load the chunk holding the exit portal before looking it up
        exitLevel.m_46745_(portal.linkedPortalPos());
        GreenPortalBlockEntity exit = portalAt(exitLevel, portal.linkedPortalPos());
        // An exit that is itself an entrance is refused, so travel only goes from an entrance into
        // a non-entrance portal.
        if (exit == null || exit.isEntrance()) return;

        AABB surface = portalBox(portal);
        List<Entity> travellers = level.m_6249_(null, surface.m_82400_(6.0), candidate ->
                candidate.m_6084_() && !candidate.m_5833_() && !candidate.m_20159_() &&
                        candidate.getPersistentData().m_128454_(COOLDOWN) <= level.m_46467_() &&
                        crossesPortal(candidate, surface));
        // Each traveller is handled separately, so closeSoon and consumeExit are called once per
        // entity.
        for (Entity entity : travellers) teleportEntity(entity, portal, exit, level, exitLevel);
        transferFluid(portal, exit, level, exitLevel);
    }

    /**
     * Handles projectiles whose segment from the previous position to the hit location crosses an
     * active entrance. Cancelling the event stops the impact at the original hit point.
     * Projectiles still on cooldown are ignored.
     */
    public static void projectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (!(projectile.m_9236_() instanceof ServerLevel level) || projectile.getPersistentData().m_128454_(COOLDOWN) > level.m_46467_()) return;
        Vec3 start = new Vec3(projectile.f_19854_, projectile.f_19855_, projectile.f_19856_);
        Vec3 end = event.getRayTraceResult().m_82450_();
        GreenPortalBlockEntity entrance = findEntranceAlong(level, start, end);
        // target() needs no separate null check here, because findEntranceAlong only returns
        // candidates that have both a target and a linked position.
        if (entrance == null || entrance.linkedPortalPos() == null) return;
        ServerLevel exitLevel = level.m_7654_().m_129880_(entrance.target().dimension());
        if (exitLevel == null) return;
        exitLevel.m_46745_(entrance.linkedPortalPos());
        GreenPortalBlockEntity exit = portalAt(exitLevel, entrance.linkedPortalPos());
        if (exit == null || exit.isEntrance()) return;
        teleportEntity(projectile, entrance, exit, level, exitLevel);
        event.setCanceled(true);
    }

    /**
     * Protects one fall only. While the stored time is still ahead, the handler zeroes f_19789_,
     * removes the key and cancels the event, so later falls go through normally.
     */
    public static void livingFall(LivingFallEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level) || entity.getPersistentData().m_128454_(SAFE_FALL_UNTIL) <= level.m_46467_()) return;
        entity.f_19789_ = 0.0F;
        entity.getPersistentData().m_128473_(SAFE_FALL_UNTIL);
        event.setCanceled(true);
    }

    /**
     * A poison time of zero or less means no effect. Until that time is reached, particles are
     * drawn on each tick where m_6084_ holds. After that the key is removed, so the check stops
     * early from then on.
     */
    public static void livingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity living = event.getEntity();
        if (!(living.m_9236_() instanceof ServerLevel level)) return;
        long poisonedUntil = living.getPersistentData().m_128454_(PortalParticles.PORTAL_POISON_UNTIL);
        if (poisonedUntil <= 0) return;
        if (level.m_46467_() < poisonedUntil && living.m_6084_()) {
            PortalParticles.poisonedMob(level, living);
        } else {
            living.getPersistentData().m_128473_(PortalParticles.PORTAL_POISON_UNTIL);
        }
    }

    /**
     * Facings, the turned velocity and the exit point are all computed before the move. Players
     * keep their yaw and pitch through m_8999_. Other entities use changeDimension only when the
     * levels differ and are otherwise moved in place. If changeDimension returns null, the method
     * stops before velocity, cooldown or any portal state is touched.
     */
    private static void teleportEntity(Entity entity, GreenPortalBlockEntity entrance, GreenPortalBlockEntity exit, ServerLevel entranceLevel, ServerLevel exitLevel) {
        entranceLevel.m_5594_(null, entrance.m_58899_(), ModSounds.PORTAL_ENTER.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        Direction entranceFacing = entrance.m_58900_().m_61143_(GreenPortalBlock.FACING);
        Direction exitFacing = exit.m_58900_().m_61143_(GreenPortalBlock.FACING);
        Vec3 oldVelocity = entity.m_20184_();
        Vec3 newVelocity = rotateThroughPortal(oldVelocity, entranceFacing, exitFacing);
        Vec3 exitPoint = exitPoint(exit, exitFacing);

        Entity movedEntity = entity;
        if (entity instanceof ServerPlayer player) {
            player.m_8999_(exitLevel, exitPoint.f_82479_, exitPoint.f_82480_, exitPoint.f_82481_, player.m_146908_(), player.m_146909_());
            movedEntity = player;
        } else if (exitLevel != entranceLevel) {
            // The teleporter places the arrival at exitPoint with the traveller's current motion
            // and rotation, ignoring the vanilla arrival function.
            movedEntity = entity.changeDimension(exitLevel, new ITeleporter() {
                @Override
                public PortalInfo getPortalInfo(Entity traveller, ServerLevel destination, Function<ServerLevel, PortalInfo> vanillaArrival) {
                    return new PortalInfo(exitPoint, traveller.m_20184_(), traveller.m_146908_(), traveller.m_146909_());
                }
            });
            if (movedEntity == null) return;
        } else {
            entity.m_6021_(exitPoint.f_82479_, exitPoint.f_82480_, exitPoint.f_82481_);
        }
        // Nearly motionless travellers get a small push out of the exit portal
        if (newVelocity.m_82556_() < 0.0025D) newVelocity = Vec3.m_82528_(exitFacing.m_122436_()).m_82490_(0.15D);
        movedEntity.m_20256_(newVelocity);
        movedEntity.f_19864_ = true;
        movedEntity.f_19789_ = 0.0F;
        if (movedEntity instanceof LivingEntity) {
            movedEntity.getPersistentData().m_128356_(SAFE_FALL_UNTIL, exitLevel.m_46467_() + 60);
        }
        // Both times use the exit level's clock, because that is where the entity is checked next.
        movedEntity.getPersistentData().m_128356_(COOLDOWN, exitLevel.m_46467_() + 40);
        entrance.playPassAnimation();
        entrance.closeSoon();
        exit.consumeExit();
    }

    // Rotates the velocity so that moving into the entrance becomes moving out of the exit
    private static Vec3 rotateThroughPortal(Vec3 velocity, Direction entranceFacing, Direction exitFacing) {
        Vec3 from = Vec3.m_82528_(entranceFacing.m_122424_().m_122436_());
        Vec3 to = Vec3.m_82528_(exitFacing.m_122436_());
        double cosine = from.m_82526_(to);
        if (cosine > 0.999999D) return velocity;
        if (cosine < -0.999999D) {
            // Opposite directions: half turn around an axis perpendicular to them
            Vec3 axis = Math.abs(from.f_82480_) < 0.9D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
            return axis.m_82490_(2.0D * axis.m_82526_(velocity)).m_82546_(velocity);
        }
        // This is the Rodrigues rotation by the angle between the unit vectors: v·cos + (k×v)·sin
        // + k(k·v)(1−cos). Example: from (0,0,1) and to (1,0,0) give axis (0,1,0) and sine 1, so
        // velocity (0,0,1) becomes (1,0,0).
        Vec3 cross = from.m_82537_(to);
        double sine = cross.m_82553_();
        Vec3 axis = cross.m_82490_(1.0D / sine);
        return velocity.m_82490_(cosine).m_82549_(axis.m_82537_(velocity).m_82490_(sine)).m_82549_(axis.m_82490_(axis.m_82526_(velocity) * (1.0D - cosine)));
    }

    /**
     * Offsets the exit block's vector 0.85 along the facing normal. A facing of EAST adds
     * (0.85,0,0).
     */
    private static Vec3 exitPoint(GreenPortalBlockEntity exit, Direction facing) {
        Vec3 normal = Vec3.m_82528_(facing.m_122436_());
        return Vec3.m_82512_(exit.m_58899_()).m_82549_(normal.m_82490_(0.85D));
    }

    /**
     * The segment check catches fast entities whose box jumps over the thin portal box between
     * their previous and current positions.
     */
    private static boolean crossesPortal(Entity entity, AABB surface) {
        if (surface.m_82381_(entity.m_20191_())) return true;
        Vec3 previous = new Vec3(entity.f_19854_, entity.f_19855_, entity.f_19856_);
        return surface.m_82371_(previous, entity.m_20182_()).isPresent();
    }

    /**
     * Scans every block position in the segment's bounding box, padded by 2.25 on each side. It
     * keeps the usable portal whose box the segment hits nearest to start, by squared distance,
     * and returns null if none is hit.
     */
    private static GreenPortalBlockEntity findEntranceAlong(ServerLevel level, Vec3 start, Vec3 end) {
        double padding = 2.25D;
        BlockPos min = BlockPos.m_274561_(Math.min(start.f_82479_, end.f_82479_) - padding, Math.min(start.f_82480_, end.f_82480_) - padding, Math.min(start.f_82481_, end.f_82481_) - padding);
        BlockPos max = BlockPos.m_274561_(Math.max(start.f_82479_, end.f_82479_) + padding, Math.max(start.f_82480_, end.f_82480_) + padding, Math.max(start.f_82481_, end.f_82481_) + padding);
        GreenPortalBlockEntity closest = null;
        double closestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(min, max)) {
            GreenPortalBlockEntity candidate = portalAt(level, pos);
            if (candidate == null || !candidate.acceptsTravel(level.m_46467_()) || candidate.target() == null || candidate.linkedPortalPos() == null) continue;
            Vec3 intersection = portalBox(candidate).m_82371_(start, end).orElse(null);
            if (intersection == null) continue;
            double distance = start.m_82557_(intersection);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = candidate;
            }
        }
        return closest;
    }

    /**
     * Only acts when the block one step in front of the entrance holds fluid and is a LiquidBlock.
     * The spot in front of the exit must be free of fluid and pass m_247087_. The input is set to
     * Blocks.f_50016_, the fluid's block state is placed at the output, and the exit records the
     * position through registerTemporaryFluid.
     */
    private static void transferFluid(GreenPortalBlockEntity entrance, GreenPortalBlockEntity exit, ServerLevel entranceLevel, ServerLevel exitLevel) {
        Direction entranceFacing = entrance.m_58900_().m_61143_(GreenPortalBlock.FACING);
        Direction exitFacing = exit.m_58900_().m_61143_(GreenPortalBlock.FACING);
        BlockPos inputPos = entrance.m_58899_().m_121945_(entranceFacing);
        FluidState fluid = entranceLevel.m_6425_(inputPos);
        if (fluid.m_76178_() || !(entranceLevel.m_8055_(inputPos).m_60734_() instanceof LiquidBlock)) return;
        BlockPos outputPos = exit.m_58899_().m_121945_(exitFacing);
        if (!exitLevel.m_6425_(outputPos).m_76178_() || !exitLevel.m_8055_(outputPos).m_247087_()) return;
        entranceLevel.m_7731_(inputPos, Blocks.f_50016_.m_49966_(), Block.UPDATE_ALL);
        exitLevel.m_7731_(outputPos, fluid.m_76188_(), Block.UPDATE_ALL);
        exit.registerTemporaryFluid(outputPos, fluid);
    }

    // Thin box over the portal surface, oriented by the portal's facing
    private static AABB portalBox(GreenPortalBlockEntity portal) {
        BlockPos p = portal.m_58899_();
        Direction facing = portal.m_58900_().m_61143_(GreenPortalBlock.FACING);
        double cx = p.m_123341_() + 0.5D;
        double cz = p.m_123343_() + 0.5D;
        double radius = 1.8D;
        if (facing == Direction.UP) return new AABB(cx - radius, p.m_123342_() - 0.12D, cz - radius, cx + radius, p.m_123342_() + 0.30D, cz + radius);
        if (facing == Direction.DOWN) return new AABB(cx - radius, p.m_123342_() + 0.65D, cz - radius, cx + radius, p.m_123342_() + 1.08D, cz + radius);
        if (facing.m_122434_() == Direction.Axis.X) return new AABB(p.m_123341_() + 0.3D, p.m_123342_() - 1.05D, cz - radius, p.m_123341_() + 0.7D, p.m_123342_() + 2.45D, cz + radius);
        // The remaining case covers the facings on the Z axis.
        return new AABB(cx - radius, p.m_123342_() - 1.05D, p.m_123343_() + 0.3D, cx + radius, p.m_123342_() + 2.45D, p.m_123343_() + 0.7D);
    }

    /**
     * Returns null when the block entity at pos is missing or of another type.
     */
    private static GreenPortalBlockEntity portalAt(ServerLevel level, BlockPos pos) {
        return level.m_7702_(pos) instanceof GreenPortalBlockEntity portal ? portal : null;
    }
}
