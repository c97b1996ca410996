/*
 * Renders an animated lightning beam from a cellular development ray toward its current target,
 * and refreshes the block's looping sound on every frame. The beam is a jagged chain of points
 * between a fixed muzzle and a spot the target distance ahead along the block's facing. The jitter
 * comes from a hash of the block position and the game time. Each link is drawn as a wide faint
 * glow plus a thin bright core, with occasional short forks.
 */
package dev.valralio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.valralio.machine.CellularDevelopmentRayBlock;
import dev.valralio.machine.CellularDevelopmentRayBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class CellularDevelopmentRayRenderer implements BlockEntityRenderer<CellularDevelopmentRayBlockEntity> {
    private static final double MUZZLE_OFFSET = 0.96875;
    private static final double MUZZLE_HEIGHT = 1.875;

    public CellularDevelopmentRayRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(CellularDevelopmentRayBlockEntity ray, float partialTick, PoseStack pose, MultiBufferSource buffers,
                        int packedLight, int packedOverlay) {
        // This runs before the early return, so the loop sound is updated even when the ray has no
        // target.
        MachineLoopSound.refresh(ray);
        int distance = ray.activeTargetDistance();
        if (distance < 1 || ray.m_58904_() == null) {
            return;
        }
        Direction facing = ray.m_58900_().m_61143_(CellularDevelopmentRayBlock.FACING);
        Vec3 forward = new Vec3(facing.m_122429_(), 0.0, facing.m_122431_());
        // side is forward turned a quarter turn in the horizontal plane. Together with up, it
        // spans the plane the bolt jitters in.
        Vec3 side = new Vec3(-facing.m_122431_(), 0.0, facing.m_122429_());
        Vec3 up = new Vec3(0.0, 1.0, 0.0);
        Vec3 start = new Vec3(0.5, MUZZLE_HEIGHT, 0.5).m_82549_(forward.m_82490_(MUZZLE_OFFSET));
        Vec3 end = new Vec3(0.5, MUZZLE_HEIGHT, 0.5).m_82549_(forward.m_82490_(distance));
        double length = start.m_82554_(end);
        // There is one link per 0.36 blocks, with at least five. For distance 4 the length is 4 −
        // 0.96875 = 3.03125, giving ceil(8.42) = 9 links and 10 points.
        int count = Math.max(5, (int) Math.ceil(length / 0.36));
        Vec3[] points = new Vec3[count + 1];
        // Halving the game time keeps the same seed for two ticks in a row, so the bolt changes
        // shape every second tick.
        long frame = ray.m_58904_().m_46467_() / 2L;
        long seed = ray.m_58899_().m_121878_() ^ (frame * 0x9E3779B97F4A7C15L);
        points[0] = start;
        points[count] = end;
        for (int i = 1; i < count; i++) {
            double progress = (double) i / count;
            // The sine envelope is 0 at both ends and 1 at the midpoint. This pins the ends to the
            // muzzle and the target and puts the largest offsets, up to 0.16 sideways and 0.14
            // vertically, near the middle.
            double envelope = Math.sin(Math.PI * progress);
            double sideways = signed(seed + i * 7146057691288625177L) * 0.16 * envelope;
            double vertical = signed(seed - i * 3935559000370003845L) * 0.14 * envelope;
            points[i] = start.m_82549_(forward.m_82490_(length * progress))
                    .m_82549_(side.m_82490_(sideways))
                    .m_82549_(up.m_82490_(vertical));
        }
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // The camera position is made relative to the block's corner, so it matches the
        // block-local points used for billboarding.
        Vec3 camera = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_().m_82546_(Vec3.m_82528_(ray.m_58899_()));
        // Each link gets two passes: a wide translucent blue glow, then a narrow near-white core
        // over it.
        for (int i = 0; i < count; i++) {
            boltSegment(consumer, matrix, points[i], points[i + 1], side, up, camera, 0.070F,
                    0.32F, 0.62F, 1.0F, 0.34F);
            boltSegment(consumer, matrix, points[i], points[i + 1], side, up, camera, 0.026F,
                    0.92F, 0.98F, 1.0F, 0.92F);
        }
        // Forks start only from interior points. A point forks when the low three bits of its hash
        // are zero, about one in eight. Bit 3 picks the side, and bits 8–15 set a rise between
        // 0.15 and 0.37.
        for (int i = 2; i < count - 1; i++) {
            long branchHash = mix(seed + i * -3335678366873096957L);
            if ((branchHash & 7L) != 0L) {
                continue;
            }
            double sign = (branchHash & 8L) == 0L ? -1.0 : 1.0;
            double rise = 0.15 + ((branchHash >>> 8 & 255L) / 255.0) * 0.22;
            Vec3 base = points[i];
            Vec3 middle = base.m_82549_(forward.m_82490_(0.12)).m_82549_(side.m_82490_(sign * 0.22)).m_82549_(up.m_82490_(rise * 0.45));
            Vec3 tip = base.m_82549_(forward.m_82490_(0.22)).m_82549_(side.m_82490_(sign * 0.48)).m_82549_(up.m_82490_(rise));
            boltSegment(consumer, matrix, base, middle, side, up, camera, 0.041F, 0.32F, 0.62F, 1.0F, 0.28F);
            boltSegment(consumer, matrix, middle, tip, side, up, camera, 0.033F, 0.32F, 0.62F, 1.0F, 0.22F);
            boltSegment(consumer, matrix, base, middle, side, up, camera, 0.014F, 0.95F, 0.99F, 1.0F, 0.80F);
            boltSegment(consumer, matrix, middle, tip, side, up, camera, 0.011F, 0.95F, 0.99F, 1.0F, 0.62F);
        }
    }

    /**
     * Draws one link as five crossed ribbons: one turned toward the camera and slightly wider,
     * plus side, up and two diagonal ribbons. This keeps the link visibly wide from any view
     * angle.
     */
    private static void boltSegment(VertexConsumer consumer, Matrix4f matrix, Vec3 a, Vec3 b, Vec3 side, Vec3 up,
                                    Vec3 camera, float width, float red, float green, float blue, float alpha) {
        Vec3 middle = a.m_82549_(b).m_82490_(0.5);
        Vec3 segment = b.m_82546_(a).m_82541_();
        Vec3 toCamera = camera.m_82546_(middle).m_82541_();
        Vec3 billboard = segment.m_82537_(toCamera);
        // The cross product vanishes when the link points straight at the camera, so up is used
        // instead of normalising a near-zero vector.
        if (billboard.m_82556_() < 1.0E-6) {
            billboard = up;
        } else {
            billboard = billboard.m_82541_();
        }
        ribbon(consumer, matrix, a, b, billboard.m_82490_(width * 1.12), red, green, blue, alpha);
        ribbon(consumer, matrix, a, b, side.m_82490_(width), red, green, blue, alpha);
        ribbon(consumer, matrix, a, b, up.m_82490_(width), red, green, blue, alpha);
        ribbon(consumer, matrix, a, b, side.m_82549_(up).m_82541_().m_82490_(width * 0.85), red, green, blue, alpha);
        ribbon(consumer, matrix, a, b, side.m_82546_(up).m_82541_().m_82490_(width * 0.85), red, green, blue, alpha);
    }

    private static void ribbon(VertexConsumer consumer, Matrix4f matrix, Vec3 a, Vec3 b, Vec3 offset,
                               float red, float green, float blue, float alpha) {
        vertex(consumer, matrix, a.m_82546_(offset), red, green, blue, alpha);
        vertex(consumer, matrix, b.m_82546_(offset), red, green, blue, alpha);
        vertex(consumer, matrix, b.m_82549_(offset), red, green, blue, alpha);
        vertex(consumer, matrix, a.m_82549_(offset), red, green, blue, alpha);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 point,
                               float red, float green, float blue, float alpha) {
        consumer.m_252986_(matrix, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
                .m_85950_(red, green, blue, alpha)
                .m_5752_();
    }

    /**
     * Maps a hash to [-1, 1): the top 53 bits become a fraction in [0, 1), which is doubled and
     * then shifted down by 1.
     */
    private static double signed(long value) {
        return ((mix(value) >>> 11) * 0x1.0p-53 * 2.0) - 1.0;
    }

    /**
     * Scrambles the bits with xor-shifts and multiplications, so neighbouring inputs such as seed
     * + i give unrelated outputs.
     */
    private static long mix(long value) {
        value ^= value >>> 30;
        value *= 0xBF58476D1CE4E5B9L;
        value ^= value >>> 27;
        value *= 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    /**
     * Keeps drawing when the block itself is out of view, since the beam reaches well past it.
     */
    @Override
    public boolean m_5932_(CellularDevelopmentRayBlockEntity ray) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 64;
    }
}
