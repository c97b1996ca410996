/*
 * Block entity that, while its block is powered, looks up to MAX_DISTANCE blocks straight ahead
 * for a phoenix growth vat and applies the development ray to it. targetDistance is shared by tick
 * and by activeTargetDistance, which answers the same question without side effects and returns -1
 * when nothing can be hit.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CellularDevelopmentRayBlockEntity extends BlockEntity {
    private static final int MAX_DISTANCE = 12;

    public CellularDevelopmentRayBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, CellularDevelopmentRayBlockEntity ray) {
        if (!state.m_61143_(CellularDevelopmentRayBlock.POWERED)) return;
        Direction direction = state.m_61143_(CellularDevelopmentRayBlock.FACING);
        int distance = ray.targetDistance(level, pos, direction);
        if (distance < 1) return;
        // Fetches the block entity again at the found offset, because targetDistance returns only
        // the distance; for example, facing east with distance 3 checks the position three blocks
        // east.
        PhoenixGrowthVatBlockEntity vat = level.m_7702_(pos.m_5484_(direction, distance)) instanceof PhoenixGrowthVatBlockEntity found ? found : null;
        if (vat == null || !vat.canReceiveDevelopmentRay()) return;
        // Only the server changes the vat; on the client the same checks run but do nothing.
        if (!level.f_46443_) vat.receiveDevelopmentRay();
    }

    // Walks along the facing direction; the beam is blocked by the first non-air block that is not a vat.
    private int targetDistance(Level level, BlockPos origin, Direction direction) {
        // A vat exactly 12 blocks away is still found; from 13 on the loop ends and -1 is
        // returned.
        for (int distance = 1; distance <= MAX_DISTANCE; ++distance) {
            BlockPos check = origin.m_5484_(direction, distance);
            if (level.m_7702_(check) instanceof PhoenixGrowthVatBlockEntity) return distance;
            if (!level.m_8055_(check).m_60795_()) return -1;
        }
        return -1;
    }

    public int activeTargetDistance() {
        Level level = m_58904_();
        if (level == null || !m_58900_().m_61143_(CellularDevelopmentRayBlock.POWERED)) return -1;
        Direction direction = m_58900_().m_61143_(CellularDevelopmentRayBlock.FACING);
        int distance = targetDistance(level, f_58858_, direction);
        if (distance < 1) return -1;
        // Unlike tick, this also requires the vat to accept the ray, so -1 covers unpowered,
        // blocked, out-of-range and refusing-vat cases alike.
        return level.m_7702_(f_58858_.m_5484_(direction, distance)) instanceof PhoenixGrowthVatBlockEntity vat
            && vat.canReceiveDevelopmentRay() ? distance : -1;
    }
}
