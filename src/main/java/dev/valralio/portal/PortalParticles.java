/*
 * Spawns the lime dust effects for portal-gun shots, portal idle, open, pass, close and broken
 * events, and poisoned mobs, all through ServerLevel particle broadcasts. The portal events share
 * burst, which scatters particles over a disc chosen by pointOnPortal around center and pushes
 * them along the facing normal from normal. Directed dust particles go through sendMoving, while
 * spread-out splashes call the level directly. The class holds no state besides its constants, so
 * the methods can be called in any order.
 */
package dev.valralio.portal;

import dev.valralio.registry.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class PortalParticles {
    public static final String PORTAL_POISON_UNTIL = "valralio.portal_poison_until";
    /**
     * The brighter shade is also drawn larger (scale 1.35 against 1.0) and is mixed into each
     * effect every third or fourth particle.
     */
    private static final DustParticleOptions LIME = new DustParticleOptions(new Vector3f(0.36F, 1.0F, 0.0F), 1.0F);
    private static final DustParticleOptions BRIGHT_LIME = new DustParticleOptions(new Vector3f(0.71F, 1.0F, 0.0F), 1.35F);

    private PortalParticles() {}

    /**
     * Builds the shot from a muzzle point 0.72 ahead of the eye, 0.24 to the side of the hand used
     * and 0.18 below it. It draws a 14-particle cone at the muzzle, a trail of evenly spaced dots
     * towards impact, and a splash at impact.
     */
    public static void gunShot(ServerLevel level, Player player, InteractionHand hand, Vec3 impact) {
        Vec3 forward = player.m_20154_().m_82541_();
        // Crossing the look vector with world up gives the sideways axis; this is near zero when
        // looking straight up or down, so +X is used instead of normalising a zero vector.
        Vec3 right = forward.m_82537_(new Vec3(0.0D, 1.0D, 0.0D));
        if (right.m_82556_() < 0.0001D) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        } else {
            right = right.m_82541_();
        }
        // The off hand mirrors the muzzle to the player's other side.
        double side = hand == InteractionHand.OFF_HAND ? -1.0D : 1.0D;
        Vec3 muzzle = player.m_146892_()
            .m_82549_(forward.m_82490_(0.72D))
            .m_82549_(right.m_82490_(0.24D * side))
            .m_82520_(0.0D, -0.18D, 0.0D);
        Vec3 delta = impact.m_82546_(muzzle);
        double distance = delta.m_82553_();
        // An impact practically at the muzzle would make the 1/distance scale below blow up, so
        // nothing is drawn.
        if (distance < 0.01D) {
            return;
        }
        Vec3 direction = delta.m_82490_(1.0D / distance);

        for (int i = 0; i < 14; i++) {
            // Each cone particle moves along the shot at 0.06 to 0.18 per tick, plus a Gaussian
            // wobble of 0.018 on each axis.
            Vec3 speed = direction.m_82490_(0.06D + level.f_46441_.m_188500_() * 0.12D)
                .m_82520_(level.f_46441_.m_188583_() * 0.018D, level.f_46441_.m_188583_() * 0.018D, level.f_46441_.m_188583_() * 0.018D);
            sendMoving(level, i % 3 == 0 ? BRIGHT_LIME : LIME, muzzle, speed);
        }

        // Four trail points per block, clamped to 5..42: 3 blocks gives ceil(12) = 12 steps, 20
        // blocks gives 80, cut to 42. The loop runs from 1 to steps - 1, so no trail dot lands
        // exactly on the muzzle or the impact.
        int steps = Math.min(42, Math.max(5, (int) Math.ceil(distance * 4.0D)));
        for (int i = 1; i < steps; i++) {
            double t = i / (double) steps;
            Vec3 point = muzzle.m_82549_(delta.m_82490_(t));
            // Shifts each dot by up to ±0.0125 sideways and vertically so the trail is not a
            // perfect line.
            Vec3 jitter = right.m_82490_((level.f_46441_.m_188500_() - 0.5D) * 0.025D)
                .m_82520_(0.0D, (level.f_46441_.m_188500_() - 0.5D) * 0.025D, 0.0D);
            sendMoving(level, i % 4 == 0 ? BRIGHT_LIME : LIME, point.m_82549_(jitter), direction.m_82490_(0.012D));
        }

        // A positive count makes the level scatter 18 particles within ±0.13 of impact, unlike the
        // directed single particles above.
        level.m_8767_(BRIGHT_LIME, impact.f_82479_, impact.f_82480_, impact.f_82481_, 18, 0.13D, 0.13D, 0.13D, 0.035D);
        level.m_8767_(ParticleTypes.f_175830_, impact.f_82479_, impact.f_82480_, impact.f_82481_, 7, 0.09D, 0.09D, 0.09D, 0.04D);
    }

    /**
     * Two particles per call, within 1.55 of the centre, drifting out along the facing at 0.012 to
     * 0.03.
     */
    public static void idle(ServerLevel level, BlockPos pos, Direction facing) {
        RandomSource random = level.m_213780_();
        for (int i = 0; i < 2; i++) {
            Vec3 point = pointOnPortal(random, pos, facing, 1.55D);
            Vec3 drift = normal(facing).m_82490_(0.012D + random.m_188500_() * 0.018D);
            sendMoving(level, random.m_188499_() ? LIME : BRIGHT_LIME, point, drift);
        }
    }

    /**
     * Every portal event reuses burst; they differ only in particle count, speed and whether
     * particles may fly out of both faces.
     */
    public static void open(ServerLevel level, BlockPos pos, Direction facing) {
        burst(level, pos, facing, 34, 0.11D, true);
    }

    public static void pass(ServerLevel level, BlockPos pos, Direction facing) {
        burst(level, pos, facing, 48, 0.19D, true);
        Vec3 center = center(pos, facing);
        level.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_, center.f_82481_, 12, 1.15D, 1.15D, 1.15D, 0.08D);
    }

    /**
     * Closing sends particles out along the facing only, never through the back face.
     */
    public static void close(ServerLevel level, BlockPos pos, Direction facing) {
        burst(level, pos, facing, 42, 0.14D, false);
    }

    public static void broken(ServerLevel level, BlockPos pos, Direction facing) {
        burst(level, pos, facing, 72, 0.25D, true);
        Vec3 center = center(pos, facing);
        level.m_8767_(ParticleTypes.f_175830_, center.f_82479_, center.f_82480_, center.f_82481_, 24, 1.45D, 1.45D, 1.45D, 0.14D);
    }

    /**
     * When called each tick, the smoke fires once every 8 ticks and the dots once every 12, with
     * both phases offset by entity id so mobs poisoned together do not emit on the same tick.
     */
    public static void poisonedMob(ServerLevel level, LivingEntity entity) {
        long time = level.m_46467_();
        int offset = Math.floorMod(entity.m_19879_(), 8);
        // The int cast of the game time can go negative; floorMod keeps both sides in 0..7. Id 13
        // gives offset 5, so smoke appears on ticks 5, 13, 21 and so on.
        if (Math.floorMod((int) time, 8) == offset) {
            RandomSource random = level.m_213780_();
            double spreadX = (random.m_188500_() - 0.5D) * entity.m_20205_() * 0.75D;
            // Smoke starts between 30% and 85% of the mob's height.
            double spreadY = entity.m_20206_() * (0.30D + random.m_188500_() * 0.55D);
            double spreadZ = (random.m_188500_() - 0.5D) * entity.m_20205_() * 0.75D;
            // With a count of 0 the three offsets act as the particle's velocity: a slight
            // horizontal drift and a rise of 0.025 to 0.043.
            level.m_8767_(
                ModParticles.PORTAL_POISON_SMOKE.get(),
                entity.m_20185_() + spreadX,
                entity.m_20186_() + spreadY,
                entity.m_20189_() + spreadZ,
                0,
                (random.m_188500_() - 0.5D) * 0.012D,
                0.025D + random.m_188500_() * 0.018D,
                (random.m_188500_() - 0.5D) * 0.012D,
                1.0D
            );
        }
        // Adding the id shifts the phase; id 13 fires when the time is 11 more than a multiple of
        // 12.
        if (Math.floorMod((int) time + entity.m_19879_(), 12) == 0) {
            RandomSource random = level.m_213780_();
            for (int i = 0; i < 2; i++) {
                double angle = random.m_188500_() * Math.PI * 2.0D;
                // Each dot starts at 20% to 48% of the mob's width from its axis and moves outward
                // along the same angle it was placed at.
                double radius = entity.m_20205_() * (0.20D + random.m_188500_() * 0.28D);
                double x = entity.m_20185_() + Math.cos(angle) * radius;
                double y = entity.m_20186_() + entity.m_20206_() * (0.18D + random.m_188500_() * 0.68D);
                double z = entity.m_20189_() + Math.sin(angle) * radius;
                level.m_8767_(ModParticles.PORTAL_DOT.get(), x, y, z, 0,
                    Math.cos(angle) * 0.018D,
                    0.028D + random.m_188500_() * 0.018D,
                    Math.sin(angle) * 0.018D,
                    1.0D
                );
            }
        }
    }

    /**
     * Each particle moves 0.45 to 1.45 times speed along the normal, with its sign flipped at
     * random when bothDirections is set, plus Gaussian jitter of 0.32 times speed.
     */
    private static void burst(ServerLevel level, BlockPos pos, Direction facing, int count, double speed, boolean bothDirections) {
        RandomSource random = level.m_213780_();
        Vec3 normal = normal(facing);
        for (int i = 0; i < count; i++) {
            Vec3 point = pointOnPortal(random, pos, facing, 1.7D);
            double directionSign = bothDirections && random.m_188499_() ? -1.0D : 1.0D;
            Vec3 velocity = normal.m_82490_(directionSign * (speed * (0.45D + random.m_188500_())))
                .m_82549_(new Vec3(random.m_188583_(), random.m_188583_(), random.m_188583_()).m_82490_(speed * 0.32D));
            sendMoving(level, i % 3 == 0 ? BRIGHT_LIME : LIME, point, velocity);
        }
    }

    private static Vec3 pointOnPortal(RandomSource random, BlockPos pos, Direction facing, double radius) {
        double angle = random.m_188500_() * Math.PI * 2.0D;
        // Taking the square root of a uniform value spreads points evenly over the disc's area;
        // without it they would crowd the centre.
        double distance = Math.sqrt(random.m_188500_()) * radius;
        double major = Math.cos(angle) * distance;
        double minor = Math.sin(angle) * distance;
        Vec3 center = center(pos, facing);
        // A floor or ceiling portal lies flat, so its disc spans X and Z. An X-facing wall spans Z
        // and Y, and any other facing spans X and Y.
        if (facing.m_122434_() == Direction.Axis.Y) {
            return center.m_82520_(major, 0.0D, minor);
        }
        if (facing.m_122434_() == Direction.Axis.X) {
            return center.m_82520_(0.0D, minor, major);
        }
        return center.m_82520_(major, minor, 0.0D);
    }

    /**
     * X and Z are always the block's middle. Height is 0.02 above the block's floor for UP, 0.98
     * for DOWN, and 0.70 for any wall facing.
     */
    private static Vec3 center(BlockPos pos, Direction facing) {
        double x = pos.m_123341_() + 0.5D;
        double z = pos.m_123343_() + 0.5D;
        if (facing == Direction.UP) {
            return new Vec3(x, pos.m_123342_() + 0.02D, z);
        }
        if (facing == Direction.DOWN) {
            return new Vec3(x, pos.m_123342_() + 0.98D, z);
        }
        return new Vec3(x, pos.m_123342_() + 0.70D, z);
    }

    /**
     * Unit vector pointing out of the portal's face.
     */
    private static Vec3 normal(Direction facing) {
        return Vec3.m_82528_(facing.m_122436_());
    }

    /**
     * A count of 0 sends one particle whose offsets are its motion, and a speed factor of 1.0
     * keeps that motion unscaled.
     */
    private static void sendMoving(ServerLevel level, DustParticleOptions type, Vec3 position, Vec3 velocity) {
        level.m_8767_(type, position.f_82479_, position.f_82480_, position.f_82481_, 0, velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 1.0D);
    }
}
