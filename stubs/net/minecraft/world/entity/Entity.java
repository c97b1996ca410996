// Stand-in for the Minecraft 1.20.1 API (Entity), written for this mod only.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity {
    private static int lastId = 1;

    private final EntityType<?> type;
    private Level level;
    private final int id = ++lastId;
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_;
    protected final java.util.Random random = new java.util.Random();
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private AABB bb;
    // fallDistance and f_19789_ are one field under two names; see fallDistance()
    public float fallDistance, f_19789_;
    private float syncedFall;
    public boolean f_19864_;
    public int f_19797_;
    public int invulnerableTime;
    private boolean removed, onGround, invisible, invulnerable, noGravity, shiftKeyDown;
    private Component customName;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        setPos(0.0, 0.0, 0.0);
    }

    protected void m_8097_() {
    }

    // --- identity ---
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public Level m_9236_() { return level(); }
    /** Host-internal: the level this entity now belongs to (dimension change). */
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level == null ? null : level.m_7654_(); }
    public MinecraftServer m_20194_() { return getServer(); }
    public CompoundTag getPersistentData() { return persistentData; }
    public java.util.Random getRandom() { return random; }
    public net.minecraft.world.damagesource.DamageSources m_269291_() { return net.minecraft.world.damagesource.DamageSources.INSTANCE; }

    // --- names ---
    public Component m_7755_() { return customName != null ? customName : type.m_20676_(); }
    public Component m_5446_() { return m_7755_(); }
    public boolean m_8077_() { return customName != null; }
    public void m_6593_(Component name) { this.customName = name; }
    /**
     * This stub ignores the flag, so a custom name is never marked visible. Vanilla stores the
     * flag in the entity's synched data.
     */
    public void m_20340_(boolean visible) { }

    // --- position, motion, rotation ---
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double m_20185_() { return getX(); }
    public double m_20186_() { return getY(); }
    public double m_20189_() { return getZ(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = m_20205_() / 2.0F, h = m_20206_();
        this.bb = new AABB(x - w, y, z - w, x + w, y + h, z + w);
    }

    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }

    /** Moves without interpolation: old position follows (vanilla moveTo/absMoveTo). */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        setYRot(yRot);
        setXRot(xRot);
    }

    public void m_6021_(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public float m_146908_() { return getYRot(); }
    public float m_146909_() { return getXRot(); }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void m_146922_(float yRot) { setYRot(yRot); }
    public void m_146926_(float xRot) { setXRot(xRot); }
    public void setYHeadRot(float rot) { }
    public void m_5616_(float rot) { setYHeadRot(rot); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 m_20184_() { return getDeltaMovement(); }
    public void setDeltaMovement(Vec3 v) { this.deltaMovement = v; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void setDeltaMovement(double dx, double dy, double dz) { setDeltaMovement(new Vec3(dx, dy, dz)); }

    public AABB m_20191_() { return bb; }
    public float m_20205_() { return type == null ? 0.6F : type.width(); }
    public float m_20206_() { return type == null ? 1.8F : type.height(); }
    public float getEyeHeight() { return m_20206_() * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    public Vec3 m_146892_() { return getEyePosition(); }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public Vec3 m_20154_() { return getLookAngle(); }

    public Direction m_6350_() {
        int i = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return switch (i) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20275_(double px, double py, double pz) { return distanceToSqr(px, py, pz); }
    public double m_20280_(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public boolean onGround() { return onGround; }

    // --- flags ---
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean m_5833_() { return false; }
    /**
     * This is always false here because the stub keeps no vehicle. Vanilla answers whether the
     * entity is riding one.
     */
    public boolean m_20159_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean v) { invisible = v; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean v) { invulnerable = v; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean v) { noGravity = v; }
    public void m_20225_(boolean v) { }
    public boolean m_6144_() { return shiftKeyDown; }
    public boolean isShiftKeyDown() { return m_6144_(); }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    /**
     * The body is empty in this stub, unlike vanilla, which sets the remaining fire ticks to zero.
     */
    public void clearFire() { }
    public int getMaxAirSupply() { return 300; }
    /**
     * The argument is ignored here, while vanilla stores the air supply in the synched data.
     */
    public void setAirSupply(int air) { }

    // --- life cycle ---
    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntityInternal(this);
    }

    public void m_8119_() {
        baseTick();
    }

    /**
     * Vanilla's base tick also handles fire, fluids, portals, powder snow and falling out of the
     * world. This stub only keeps the old position, the tick count and the invulnerability
     * countdown.
     */
    protected void baseTick() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19797_++;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    // --- movement with block collision ---
    /** Current fall distance, whichever of the two field names was written last. */
    protected float fallDistance() {
        if (fallDistance != syncedFall) syncedFall = fallDistance;
        else if (f_19789_ != syncedFall) syncedFall = f_19789_;
        fallDistance = f_19789_ = syncedFall;
        return syncedFall;
    }

    protected void setFallDistance(float distance) {
        syncedFall = fallDistance = f_19789_ = distance;
    }

    /** Host-internal (vanilla move(MoverType.SELF, delta)): moves by delta, stopped by solid blocks. */
    public void move(Vec3 delta) {
        double dx = delta.f_82479_, dy = delta.f_82480_, dz = delta.f_82481_;
        double startY = y;
        double ny = sweep(1, dy);
        double nx = sweep(0, dx);
        double nz = sweep(2, dz);
        boolean hitVertical = ny != dy;
        onGround = hitVertical && dy < 0.0;
        if (nx != dx || nz != dz) {
            // blocked sideways: step up one block if there is room, as walking mobs do
            Vec3 d = new Vec3(nx == dx ? 0 : dx - nx, 0, nz == dz ? 0 : dz - nz);
            if (!collides(bb.move(d.f_82479_, 1.0, d.f_82481_))) {
                setPos(x + d.f_82479_, y + 1.0, z + d.f_82481_);
                onGround = true;
            }
        }
        if (hitVertical) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
        }
        double fell = startY - y;
        if (onGround) {
            float distance = fallDistance() + (float) Math.max(0.0, fell);
            if (distance > 0.0F) checkFallDamage(distance);
            setFallDistance(0.0F);
        } else if (fell > 0) {
            setFallDistance(fallDistance() + (float) fell);
        }
    }

    /** Moves along one axis as far as solid blocks allow; returns the distance moved. */
    private double sweep(int axis, double amount) {
        if (amount == 0.0) return 0.0;
        double step = Math.signum(amount) * Math.min(Math.abs(amount), 0.25);
        double done = 0.0;
        while (Math.abs(done) < Math.abs(amount)) {
            double next = Math.abs(amount - done) < Math.abs(step) ? amount - done : step;
            Vec3 off = axis == 0 ? new Vec3(next, 0, 0) : axis == 1 ? new Vec3(0, next, 0) : new Vec3(0, 0, next);
            AABB moved = bb.move(off.f_82479_, off.f_82480_, off.f_82481_);
            if (collides(moved)) {
                if (axis == 1 && next < 0) {
                    // land on top of the block below
                    double top = Math.floor(y + next) + 1.0;
                    if (top <= y) {
                        done += top - y;
                        setPos(x, top, z);
                    }
                }
                return done;
            }
            setPos(x + off.f_82479_, y + off.f_82480_, z + off.f_82481_);
            done += next;
        }
        return done;
    }

    /**
     * Each non-air block whose collision shape is not empty counts as a full cube, so slabs,
     * stairs and fences block like whole blocks. Vanilla collides with the real shapes.
     */
    private boolean collides(AABB box) {
        if (level == null) return false;
        int x0 = (int) Math.floor(box.minX), x1 = (int) Math.floor(box.maxX - 1.0E-7);
        int y0 = (int) Math.floor(box.minY), y1 = (int) Math.floor(box.maxY - 1.0E-7);
        int z0 = (int) Math.floor(box.minZ), z1 = (int) Math.floor(box.maxZ - 1.0E-7);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_() && !state.m_60812_(level, pos).m_83281_()) return true;
                }
        return false;
    }

    protected void checkFallDamage(float distance) {
        // The damage source passed here is null, where vanilla's block fall handling passes the
        // fall damage source.
        causeFallDamage(distance, 1.0F, null);
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // --- damage ---
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }

    // --- interaction ---
    /** Host-internal (vanilla interact): a player right-clicks this entity. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // --- dimensions ---
    /** changeDimension with vanilla's own arrival point (findDimensionEntryPoint). */
    public Entity m_5489_(ServerLevel destination) {
        return changeDimension(destination, new ITeleporter() {});
    }

    /** Moves this entity into another level's entity list at the teleporter's arrival point; the same object arrives (no copy). */
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (removed || level == destination) return this;
        PortalInfo arrival = teleporter.getPortalInfo(this, destination, this::findDimensionEntryPoint);
        if (arrival == null) return null;
        if (level != null) level.removeEntityInternal(this);
        this.level = destination;
        moveTo(arrival.pos.f_82479_, arrival.pos.f_82480_, arrival.pos.f_82481_, arrival.yRot, arrival.xRot);
        setDeltaMovement(arrival.speed);
        destination.m_7967_(this);
        return this;
    }

    /** Vanilla's arrival point: the end's platform; elsewhere a nether portal near the spot or the world spawn, which this host keeps neither of. */
    private PortalInfo findDimensionEntryPoint(ServerLevel destination) {
        if (!destination.m_46472_().equals(MinecraftServer.END)) return null;
        return new PortalInfo(new Vec3(100.5, 50.0, 0.5), deltaMovement, yRot, xRot);
    }

    /**
     * This returns null in the stub. In vanilla the method is abstract and each entity type builds
     * its own spawn packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return null;
    }

    // --- save data ---
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position goes into a compound and rotation into two floats, not vanilla's Pos, Rotation
        // and Motion lists. The custom name is stored as plain text rather than as a JSON
        // component, so this data differs from a vanilla save.
        tag.m_128365_("Pos", posTag());
        tag.m_128362_("UUID", uuid);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", fallDistance());
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        m_7380_(tag);
        return tag;
    }

    private CompoundTag posTag() {
        CompoundTag pos = new CompoundTag();
        pos.putDouble("X", x);
        pos.putDouble("Y", y);
        pos.putDouble("Z", z);
        return pos;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        setPos(pos.getDouble("X"), pos.getDouble("Y"), pos.getDouble("Z"));
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        yRot = tag.getFloat("Yaw");
        xRot = tag.getFloat("Pitch");
        CompoundTag forge = tag.m_128469_("ForgeData");
        for (String key : forge.m_128431_()) persistentData.m_128365_(key, forge.m_128423_(key).m_6426_());
        // The name is read back as a literal, matching the plain text saved above, where vanilla
        // parses JSON.
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }
}
