// Stand-in for the Minecraft 1.20.1 API (Level), written for this mod only.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * A level: blocks in a map (absent = air), block entities, entities, game time.
 * The host drives it with tick(). A client level mirrors the blocks of the server level of the same
 * dimension (the latest one made): server setBlock copies the block to it, and sendBlockUpdated hands
 * the server block entity's update packet to the client copy (onDataPacket).
 */
public abstract class Level implements LevelAccessor {
    // Latest server and client level per dimension, for the client mirror.
    private static final Map<ResourceLocation, Level> SERVER_LEVELS = new HashMap<>();
    private static final Map<ResourceLocation, Level> CLIENT_LEVELS = new HashMap<>();

    /** Host-internal: the recipes every level hands out (made on first use, after registration). */
    public static RecipeManager recipeManager;

    // The mod reads both names; both are final and equal.
    public final boolean isClientSide;
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Host-internal: the entities in this level, ticked by tick(). */
    public final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private int updateDepth;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.f_46443_ = isClientSide;
        (isClientSide ? CLIENT_LEVELS : SERVER_LEVELS).put(dimension.m_135782_(), this);
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    /** getGameTime: a client level's time follows its server level's. */
    public long m_46467_() {
        Level server = isClientSide ? serverCounterpart() : null;
        return server != null ? server.m_46467_() : gameTime;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** getServer: null here, the server level answers. */
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        if (recipeManager == null) recipeManager = new RecipeManager();
        return recipeManager;
    }

    /** registryAccess: look-ups go through ForgeRegistries in the stand-in. */
    public RegistryAccess m_9598_() {
        return RegistryAccess.EMPTY;
    }

    /** getMinBuildHeight */
    public int m_141937_() {
        return isOverworld() ? -64 : 0;
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return isOverworld() ? 320 : 256;
    }

    public int getMaxBuildHeight() {
        return m_151558_();
    }

    private boolean isOverworld() {
        return "overworld".equals(dimension.m_135782_().m_135815_());
    }

    /** getChunkAt: every position is loaded in the stand-in. */
    public void m_46745_(BlockPos pos) {
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return m_7702_(pos);
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    /**
     * setBlock. Flag 1: neighbours' neighborChanged; flag 2: neighbours' updateShape. On the server the old
     * block's onRemove runs; a block entity is made for an entity block (level set, onLoad called).
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        boolean sameBlock = old.m_60734_() == state.m_60734_();

        if (!isClientSide) {
            old.m_60734_().m_6810_(old, this, pos, state, (flags & 64) != 0);
        }
        // The old block entity goes when the block changes (and onRemove has seen it).
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && (!sameBlock || !(state.m_60734_() instanceof BaseEntityBlock))) {
            existing.setRemoved();
            blockEntities.remove(pos);
            existing = null;
        }
        if (m_8055_(pos) != state) return true; // onRemove replaced it already
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.m_60734_() instanceof BaseEntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
                created.onLoad();
            }
        }

        if (!isClientSide) {
            Level client = mirror();
            if (client != null) client.mirrorBlock(pos, m_8055_(pos), m_7702_(pos));
            if (updateDepth < 64) {
                updateDepth++;
                try {
                    if ((flags & 1) != 0) m_46672_(pos, old.m_60734_());
                    if ((flags & 2) != 0) updateNeighbourShapes(pos, m_8055_(pos), flags);
                } finally {
                    updateDepth--;
                }
            }
        }
        return true;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(neighborPos);
            if (neighbor.m_60795_()) continue;
            BlockState updated = neighbor.m_60734_().m_7417_(neighbor, direction.m_122424_(), state, this, neighborPos, pos);
            if (updated != neighbor) {
                if (updated.m_60795_()) m_46953_(neighborPos, false, null);
                else m_7731_(neighborPos, updated, flags & ~1);
            }
        }
    }

    /** updateNeighborsAt: each neighbour's neighborChanged. */
    public void m_46672_(BlockPos pos, Block changed) {
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.m_121945_(direction);
            BlockState neighbor = m_8055_(neighborPos);
            if (!neighbor.m_60795_()) {
                neighbor.m_60734_().m_6861_(neighbor, this, neighborPos, changed, pos, false);
            }
        }
    }

    /** removeBlock: leaves the fluid that was there, as in vanilla. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    /** destroyBlock: contents drop through the block's onRemove. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3);
    }

    /** sendBlockUpdated: the client copy of the block entity receives its update packet. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (isClientSide) return;
        Level client = mirror();
        BlockEntity server = m_7702_(pos);
        if (client == null || server == null) return;
        client.mirrorBlock(pos, m_8055_(pos), server);
        BlockEntity copy = client.m_7702_(pos);
        Packet<?> packet = server.m_58483_();
        if (copy != null && packet instanceof ClientboundBlockEntityDataPacket update) {
            copy.onDataPacket(null, update);
        }
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        m_7260_(pos, oldState, newState, flags);
    }

    private Level mirror() {
        return CLIENT_LEVELS.get(dimension.m_135782_());
    }

    private Level serverCounterpart() {
        return SERVER_LEVELS.get(dimension.m_135782_());
    }

    /** Client side of the mirror: the block as on the server; a new block entity gets the server's update tag. */
    public void mirrorBlock(BlockPos pos, BlockState state, BlockEntity serverEntity) {
        BlockEntity before = m_7702_(pos);
        m_7731_(pos, state, 2);
        BlockEntity copy = m_7702_(pos);
        if (copy != null && copy != before && serverEntity != null) {
            copy.handleUpdateTag(serverEntity.m_5995_());
        }
    }

    // ---- redstone ----

    /** hasNeighborSignal: a powered lever or a redstone block next to this position. */
    public boolean m_276867_(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (signalFrom(m_8055_(pos.m_121945_(direction))) > 0) return true;
        }
        return false;
    }

    private static int signalFrom(BlockState state) {
        if (state.m_60713_(Blocks.REDSTONE_BLOCK)) return 15;
        if (state.m_60713_(Blocks.LEVER) && state.m_61143_(BlockStateProperties.f_61448_)) return 15;
        return 0;
    }

    // ---- ray casts ----

    /** clip: walks the voxels from start to end and stops at the first block shape (or fluid) crossed. */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(dz);
        double tMaxX = stepX > 0 ? (x + 1 - from.x) * tDeltaX : stepX < 0 ? (from.x - x) * tDeltaX : Double.MAX_VALUE;
        double tMaxY = stepY > 0 ? (y + 1 - from.y) * tDeltaY : stepY < 0 ? (from.y - y) * tDeltaY : Double.MAX_VALUE;
        double tMaxZ = stepZ > 0 ? (z + 1 - from.z) * tDeltaZ : stepZ < 0 ? (from.z - z) * tDeltaZ : Double.MAX_VALUE;
        for (int steps = 0; steps < 4096; steps++) {
            BlockHitResult hit = clipCell(new BlockPos(x, y, z), from, to, context);
            if (hit != null) return hit;
            if (tMaxX > 1.0D && tMaxY > 1.0D && tMaxZ > 1.0D) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(-dx, -dy, -dz), BlockPos.m_274561_(to.x, to.y, to.z));
    }

    private BlockHitResult clipCell(BlockPos pos, Vec3 from, Vec3 to, ClipContext context) {
        BlockState state = m_8055_(pos);
        List<AABB> boxes = new ArrayList<>();
        if (!state.m_60795_()) {
            boxes.addAll(state.m_60734_().m_5939_(state, this, pos, CollisionContext.empty()).toAabbs());
        }
        double bestT = Double.MAX_VALUE;
        Direction bestFace = null;
        for (AABB local : boxes) {
            AABB box = local.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            double[] start = {from.x, from.y, from.z};
            double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
            double[] lo = {box.minX, box.minY, box.minZ};
            double[] hi = {box.maxX, box.maxY, box.maxZ};
            double tMin = 0.0D, tMax = 1.0D;
            int axis = -1;
            boolean missed = false;
            for (int i = 0; i < 3 && !missed; i++) {
                if (Math.abs(delta[i]) < 1.0E-12D) {
                    if (start[i] < lo[i] || start[i] > hi[i]) missed = true;
                    continue;
                }
                double t1 = (lo[i] - start[i]) / delta[i];
                double t2 = (hi[i] - start[i]) / delta[i];
                if (t1 > t2) { double swap = t1; t1 = t2; t2 = swap; }
                if (t1 > tMin) { tMin = t1; axis = i; }
                tMax = Math.min(tMax, t2);
                if (tMin > tMax) missed = true;
            }
            if (missed || tMin >= bestT) continue;
            if (axis < 0) axis = dominantAxis(delta);
            bestT = tMin;
            bestFace = faceEntered(axis, delta[axis]);
        }
        if (bestFace == null) return null;
        Vec3 point = new Vec3(from.x + (to.x - from.x) * bestT, from.y + (to.y - from.y) * bestT, from.z + (to.z - from.z) * bestT);
        return new BlockHitResult(point, bestFace, pos, false);
    }

    private static int dominantAxis(double[] delta) {
        double ax = Math.abs(delta[0]), ay = Math.abs(delta[1]), az = Math.abs(delta[2]);
        return ax >= ay && ax >= az ? 0 : ay >= az ? 1 : 2;
    }

    // The face a ray moving along this axis enters through.
    private static Direction faceEntered(int axis, double delta) {
        return switch (axis) {
            case 0 -> delta > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> delta > 0 ? Direction.DOWN : Direction.UP;
            default -> delta > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }

    // ---- entities ----

    // A client level also sees the entities of the server level it mirrors.
    private List<Entity> visibleEntities() {
        List<Entity> all = new ArrayList<>(entities);
        if (isClientSide) {
            Level server = serverCounterpart();
            if (server != null) {
                for (Entity entity : server.entities) {
                    if (!all.contains(entity)) all.add(entity);
                }
            }
        }
        return all;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : visibleEntities()) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().m_82381_(box)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) found.add(cast);
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> !entity.m_5833_());
    }

    /** getEntities */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : visibleEntities()) {
            if (entity != except && !entity.isRemoved() && entity.m_20191_().m_82381_(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    /** getEntity(id) */
    public Entity m_6815_(int id) {
        for (Entity entity : visibleEntities()) {
            if (entity.m_19879_() == id && !entity.isRemoved()) return entity;
        }
        return null;
    }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Entity entity : visibleEntities()) {
            if (entity instanceof Player player && uuid.equals(player.m_20148_()) && !player.isRemoved()) return player;
        }
        return null;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        if (entity.level() != this) entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return m_7967_(entity);
    }

    /** Host-internal: drops the entity from this level (discard, change of dimension). */
    public void removeEntityInternal(Entity entity) {
        entities.remove(entity);
    }

    // ---- sounds and particles (no audio, no pixels: accepted) ----

    /** playSound at a block */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    /** playSound at a point */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed,
                            double zSpeed) {
    }

    // ---- ticking ----

    /**
     * Host-internal: one game tick. Game time advances, block entity tickers (getTicker) run, entities
     * tick (removed ones are dropped), and a client level runs its blocks' animateTick.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (blockEntity.isRemoved()) continue;
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = m_8055_(pos);
            if (!(state.m_60734_() instanceof BaseEntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.m_142354_(this, state, (BlockEntityType) blockEntity.getType());
            if (ticker != null) ticker.tick(this, pos, state, blockEntity);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved() && entity.level() == this) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
        if (isClientSide) {
            for (Map.Entry<BlockPos, BlockState> entry : new ArrayList<>(blocks.entrySet())) {
                entry.getValue().m_60734_().animateTick(entry.getValue(), this, entry.getKey(), f_46441_);
            }
        }
    }

    /** Host-internal: the positions that hold a block (not air). */
    public java.util.Set<BlockPos> blockPositions() {
        return java.util.Collections.unmodifiableSet(blocks.keySet());
    }
}
