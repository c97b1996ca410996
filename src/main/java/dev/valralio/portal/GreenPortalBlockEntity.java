/*
 * Keeps a short-lived portal block that is either an entrance holding a waypoint target or an
 * exit, each tied to a gun UUID and to its partner portal's position. A configure call starts a
 * fixed lifetime. Each tick, serverTick plays open, idle and close particle effects, removes the
 * block once expiresAt is reached, and otherwise hands the portal to PortalEvents.tickPortal. All
 * timing is kept as absolute game-tick stamps. These are saved to the tag and sent to clients by
 * sync, where the GeckoLib controllers compare them with the client's game time to choose
 * animations. A fluid placed for the portal can be registered so that expiry takes it away again.
 */
package dev.valralio.portal;

import dev.valralio.PortalEvents;
import dev.valralio.item.WaypointData;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public final class GreenPortalBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Length of the open animation; the lifecycle controller plays it while fewer than this many
     * ticks have passed since createdAt.
     */
    private static final int OPEN_TICKS = 15;
    private static final int OPEN_PARTICLE_DELAY_TICKS = 2;
    /**
     * Length of the pass window and also the delay before an early close, so a pass that starts
     * when the close is scheduled ends exactly when closing begins.
     */
    private static final int PASS_TICKS = 18;
    private static final int CLOSE_TICKS = 12;
    /**
     * Ticks an untouched portal stays open; with CLOSE_TICKS, a portal created at tick 1000 starts
     * closing at 1160 and is removed at 1172.
     */
    private static final int UNUSED_LIFETIME_TICKS = 160;

    private static final RawAnimation OPEN = RawAnimation.begin()
            .thenPlay("animation.green_portal.open");
    private static final RawAnimation DEFAULT = RawAnimation.begin()
            .thenLoop("animation.green_portal.default");
    private static final RawAnimation PASS = RawAnimation.begin()
            .thenPlay("animation.green_portal.pass");
    private static final RawAnimation CLOSE = RawAnimation.begin()
            .thenPlayAndHold("animation.green_portal.close");
    private static final RawAnimation UP = RawAnimation.begin()
            .thenLoop("animation.green_portal.up");
    private static final RawAnimation DOWN = RawAnimation.begin()
            .thenLoop("animation.green_portal.down");
    private static final RawAnimation CLOSE_UP = RawAnimation.begin()
            .thenPlayAndHold("animation.green_portal.close_up");
    private static final RawAnimation CLOSE_DOWN = RawAnimation.begin()
            .thenPlayAndHold("animation.green_portal.close_down");
    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Null for exits, since configureExit clears it and only entrances carry a destination.
     */
    private WaypointData.Waypoint target;
    private UUID gunId;
    private boolean entrance = true;
    /**
     * The exit's position for an entrance, or the entrance's position for an exit.
     */
    private BlockPos linkedPortalPos;
    private long createdAt;
    /**
     * Game tick at which the latest pass began; -1 means no pass has happened.
     */
    private long passStartsAt = -1L;
    /**
     * -1 means no close is scheduled; both configure methods always set one.
     */
    private long closeStartsAt = -1L;
    /**
     * Tick at which serverTick removes the block; 0 (before configuration, or read from a tag
     * without it) never triggers removal because of the greater-than-zero guard there.
     */
    private long expiresAt;
    private BlockPos temporaryFluidPos;
    // 0 = none, 1 = water, 2 = lava
    private int temporaryFluidKind;
    /**
     * Each flag makes its burst play once, and both are saved so a reload does not replay them.
     */
    private boolean closeBurstPlayed;
    private boolean openBurstPlayed;

    public GreenPortalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GREEN_PORTAL.get(), pos, state);
    }

    public void configureEntrance(WaypointData.Waypoint target, UUID gunId, BlockPos exitPortalPos) {
        this.target = target;
        this.gunId = gunId;
        this.entrance = true;
        // Stores an immutable position, so later changes to a mutable argument cannot move the
        // link.
        this.linkedPortalPos = exitPortalPos.m_7949_();
        initialiseLifetime();
    }

    public void configureExit(UUID gunId, BlockPos entrancePortalPos) {
        this.target = null;
        this.gunId = gunId;
        this.entrance = false;
        this.linkedPortalPos = entrancePortalPos.m_7949_();
        initialiseLifetime();
    }

    private void initialiseLifetime() {
        // Falls back to tick 0 when the entity is not yet in a level.
        createdAt = f_58857_ == null ? 0L : f_58857_.m_46467_();
        closeStartsAt = createdAt + UNUSED_LIFETIME_TICKS;
        expiresAt = closeStartsAt + CLOSE_TICKS;
        closeBurstPlayed = false;
        openBurstPlayed = false;
        // The sound is played only on the server, which sends it to nearby players.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_5594_(null, f_58858_, ModSounds.PORTAL_SPAWN.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        // Pushes the fresh stamps to clients so the open animation lines up with createdAt.
        sync();
    }

    public WaypointData.Waypoint target() {
        return target;
    }

    public UUID gunId() {
        return gunId;
    }

    public boolean isEntrance() {
        return entrance;
    }

    /**
     * Only entrances accept travel, and only before closing starts; with no close scheduled (-1)
     * any time is accepted.
     */
    public boolean acceptsTravel(long time) {
        return entrance && (closeStartsAt < 0L || time < closeStartsAt);
    }

    @Nullable
    public BlockPos linkedPortalPos() {
        return linkedPortalPos;
    }

    public long createdAt() {
        return createdAt;
    }

    public long passStartsAt() {
        return passStartsAt;
    }

    public long closeStartsAt() {
        return closeStartsAt;
    }

    public long expiresAt() {
        return expiresAt;
    }

    public void registerTemporaryFluid(BlockPos pos, FluidState fluid) {
        temporaryFluidPos = pos.m_7949_();
        // Lava is tested before water; any other fluid is recorded as kind 0, which
        // removeTemporaryFluid then ignores.
        temporaryFluidKind = fluid.m_205070_(FluidTags.f_13132_) ? 2
                : fluid.m_205070_(FluidTags.f_13131_) ? 1 : 0;
        sync();
    }

    public void removeTemporaryFluid() {
        // Runs only on the server, and only when a water or lava record exists.
        if (f_58857_ == null || f_58857_.f_46443_ || temporaryFluidPos == null || temporaryFluidKind == 0) {
            return;
        }
        FluidState current = f_58857_.m_6425_(temporaryFluidPos);
        // Kind 2 falls through to the lava test.
        boolean matches = temporaryFluidKind == 1
                ? current.m_205070_(FluidTags.f_13131_)
                : current.m_205070_(FluidTags.f_13132_);
        // Replaces the block with air only if the same kind of fluid is still there as a source,
        // so flowing fluid or a different fluid left there since is kept.
        if (matches && current.m_76170_()) {
            f_58857_.m_7731_(temporaryFluidPos, Blocks.f_50016_.m_49966_(), Block.UPDATE_ALL);
        }
        // The record is dropped even when nothing was removed, so each registration is cleaned up
        // at most once.
        temporaryFluidPos = null;
        temporaryFluidKind = 0;
        m_6596_();
    }

    /**
     * Stamps the pass start and sends it to clients, where isPassing then holds for PASS_TICKS;
     * the close time is left unchanged.
     */
    public void playPassAnimation() {
        if (f_58857_ != null) {
            passStartsAt = f_58857_.m_46467_();
            if (f_58857_ instanceof ServerLevel serverLevel) PortalParticles.pass(
                    serverLevel, f_58858_, m_58900_().m_61143_(GreenPortalBlock.FACING));
            sync();
        }
    }

    /**
     * For example, at tick 1100 this asks for closing at 1118 and expiry at 1130, unless an
     * earlier close is already set.
     */
    public void closeSoon() {
        if (f_58857_ == null) return;
        scheduleEarlierClose(f_58857_.m_46467_() + PASS_TICKS);
    }

    /**
     * Combines playPassAnimation's stamp and particles with closeSoon's scheduling, using the same
     * tick for both, but sends a sync only if the close moves earlier.
     */
    public void consumeExit() {
        if (f_58857_ == null) return;
        long now = f_58857_.m_46467_();
        passStartsAt = now;
        if (f_58857_ instanceof ServerLevel serverLevel) PortalParticles.pass(
                serverLevel, f_58858_, m_58900_().m_61143_(GreenPortalBlock.FACING));
        scheduleEarlierClose(now + PASS_TICKS);
    }

    /**
     * Only ever brings the close forward: a request at or after the current close is ignored, so
     * repeated calls cannot keep a portal alive longer.
     */
    private void scheduleEarlierClose(long requestedCloseTick) {
        if (closeStartsAt < 0L || requestedCloseTick < closeStartsAt) {
            closeStartsAt = requestedCloseTick;
            expiresAt = closeStartsAt + CLOSE_TICKS;
            sync();
        }
    }

    /**
     * Marks the entity for saving, then sends a block update with the unchanged state, which makes
     * the server send getUpdatePacket to clients tracking this block.
     */
    private void sync() {
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), Block.UPDATE_ALL);
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, GreenPortalBlockEntity portal) {
        long now = level.m_46467_();
        if (level instanceof ServerLevel serverLevel) {
            // The open burst waits OPEN_PARTICLE_DELAY_TICKS, so a portal created at tick 1000
            // fires it on the first tick at or after 1002.
            if (!portal.openBurstPlayed && now >= portal.createdAt + OPEN_PARTICLE_DELAY_TICKS) {
                portal.openBurstPlayed = true;
                PortalParticles.open(serverLevel, pos, state.m_61143_(GreenPortalBlock.FACING));
            }
            // Idle particles appear every fourth game tick, from the open burst until closing
            // starts.
            if (portal.openBurstPlayed && now % 4L == 0L
                    && (portal.closeStartsAt < 0L || now < portal.closeStartsAt)) {
                PortalParticles.idle(serverLevel, pos, state.m_61143_(GreenPortalBlock.FACING));
            }
            // Fires once when closeStartsAt passes; setChanged ensures the flag is saved.
            if (!portal.closeBurstPlayed && portal.closeStartsAt >= 0L && now >= portal.closeStartsAt) {
                portal.closeBurstPlayed = true;
                portal.m_6596_();
                serverLevel.m_5594_(null, pos, ModSounds.CLOSE_PORTAL.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                PortalParticles.close(serverLevel, pos, state.m_61143_(GreenPortalBlock.FACING));
            }
        }
        // The fluid is removed before the block, and the return keeps tickPortal from seeing a
        // removed portal.
        if (portal.expiresAt > 0L && level.m_46467_() >= portal.expiresAt) {
            portal.removeTemporaryFluid();
            level.m_7471_(pos, false);
            return;
        }
        PortalEvents.tickPortal(level, portal);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The target is written as separate fields, with its facing stored by name.
        if (target != null) {
            tag.m_128359_("Name", target.name());
            tag.m_128359_("Dimension", target.dimension().m_135782_().toString());
            tag.m_128405_("X", target.pos().m_123341_());
            tag.m_128405_("Y", target.pos().m_123342_());
            tag.m_128405_("Z", target.pos().m_123343_());
            tag.m_128359_("TargetFacing", target.facing().m_122433_());
        }
        if (gunId != null) tag.m_128362_("GunId", gunId);
        tag.m_128379_("Entrance", entrance);
        if (linkedPortalPos != null) {
            tag.m_128405_("LinkedX", linkedPortalPos.m_123341_());
            tag.m_128405_("LinkedY", linkedPortalPos.m_123342_());
            tag.m_128405_("LinkedZ", linkedPortalPos.m_123343_());
            // Presence flags let load tell a missing position apart from one at the origin, since
            // missing ints read as 0.
            tag.m_128379_("HasLinkedPortal", true);
        }
        if (temporaryFluidPos != null) {
            tag.m_128405_("FluidX", temporaryFluidPos.m_123341_());
            tag.m_128405_("FluidY", temporaryFluidPos.m_123342_());
            tag.m_128405_("FluidZ", temporaryFluidPos.m_123343_());
            tag.m_128379_("HasTemporaryFluid", true);
            tag.m_128405_("TemporaryFluidKind", temporaryFluidKind);
        }
        // Stamps are always written, including -1, so a client copy mirrors the server's state
        // exactly.
        tag.m_128356_("CreatedAt", createdAt);
        tag.m_128356_("PassStartsAt", passStartsAt);
        tag.m_128356_("CloseStartsAt", closeStartsAt);
        tag.m_128356_("ExpiresAt", expiresAt);
        tag.m_128379_("OpenBurstPlayed", openBurstPlayed);
        tag.m_128379_("CloseBurstPlayed", closeBurstPlayed);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Reset first so that an update without target fields clears any older target on the
        // client.
        target = null;
        ResourceLocation id = tag.m_128441_("Dimension") ? ResourceLocation.m_135820_(tag.m_128461_("Dimension")) : null;
        Direction targetFacing = Direction.m_122402_(tag.m_128461_("TargetFacing"));
        // A missing, unknown or vertical facing falls back to NORTH, so the waypoint always gets a
        // horizontal facing.
        if (targetFacing == null || targetFacing.m_122434_() == Direction.Axis.Y) targetFacing = Direction.NORTH;
        if (id != null) target = new WaypointData.Waypoint(tag.m_128461_("Name"),
                ResourceKey.m_135785_(Registries.f_256858_, id),
                new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")), targetFacing);
        if (tag.m_128403_("GunId")) gunId = tag.m_128342_("GunId");
        // A missing Entrance flag reads as an entrance, matching the field's default.
        entrance = !tag.m_128441_("Entrance") || tag.m_128471_("Entrance");
        linkedPortalPos = tag.m_128471_("HasLinkedPortal")
                ? new BlockPos(tag.m_128451_("LinkedX"), tag.m_128451_("LinkedY"), tag.m_128451_("LinkedZ"))
                : null;
        temporaryFluidPos = tag.m_128471_("HasTemporaryFluid")
                ? new BlockPos(tag.m_128451_("FluidX"), tag.m_128451_("FluidY"), tag.m_128451_("FluidZ"))
                : null;
        temporaryFluidKind = tag.m_128451_("TemporaryFluidKind");
        createdAt = tag.m_128454_("CreatedAt");
        // Missing stamps read as -1 (none) rather than tick 0.
        passStartsAt = tag.m_128441_("PassStartsAt") ? tag.m_128454_("PassStartsAt") : -1L;
        closeStartsAt = tag.m_128441_("CloseStartsAt") ? tag.m_128454_("CloseStartsAt") : -1L;
        // A missing ExpiresAt reads as 0, which serverTick treats as never expiring.
        expiresAt = tag.m_128454_("ExpiresAt");
        openBurstPlayed = tag.m_128471_("OpenBurstPlayed");
        closeBurstPlayed = tag.m_128471_("CloseBurstPlayed");
    }

    /**
     * The update tag is the full saved data, so clients receive every stamp and flag that the
     * controllers read.
     */
    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // Packets without a tag are ignored; otherwise the data is loaded into this client copy.
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Closing overrides everything else. During a pass this controller stops so only the pass
        // controller plays. Otherwise the open animation runs for the first OPEN_TICKS and the
        // default loop after that.
        controllers.add(new AnimationController<>(this, "lifecycle", 0, state -> {
            long time = f_58857_ == null ? 0L : f_58857_.m_46467_();
            if (isClosing(time)) return state.setAndContinue(closeAnimation());
            if (isPassing(time)) return PlayState.STOP;
            if (time - createdAt < OPEN_TICKS) return state.setAndContinue(OPEN);
            return state.setAndContinue(DEFAULT);
        }));
        controllers.add(new AnimationController<>(this, "pass", 0, state -> {
            long time = f_58857_ == null ? 0L : f_58857_.m_46467_();
            // Plays only inside the pass window and stops outside it.
            return isPassing(time) ? state.setAndContinue(PASS) : PlayState.STOP;
        }));
        // Adds a looping pose only for floor and ceiling portals; horizontal facings are turned by
        // the renderer instead.
        controllers.add(new AnimationController<>(this, "orientation", 0, state -> {
            Direction facing = m_58900_().m_61143_(GreenPortalBlock.FACING);
            if (facing == Direction.UP) return state.setAndContinue(UP);
            if (facing == Direction.DOWN) return state.setAndContinue(DOWN);
            return PlayState.STOP;
        }));
    }

    /**
     * Picks the close variant that matches a vertical facing, with the plain close for horizontal
     * ones.
     */
    private RawAnimation closeAnimation() {
        Direction facing = m_58900_().m_61143_(GreenPortalBlock.FACING);
        if (facing == Direction.UP) return CLOSE_UP;
        if (facing == Direction.DOWN) return CLOSE_DOWN;
        return CLOSE;
    }

    /**
     * Window from passStartsAt up to but not including passStartsAt + PASS_TICKS; a pass at 1100
     * covers ticks 1100 through 1117.
     */
    private boolean isPassing(long time) {
        return passStartsAt >= 0L && time >= passStartsAt && time < passStartsAt + PASS_TICKS;
    }

    private boolean isClosing(long time) {
        // Stays true after closing starts, so the held close animation keeps its last frame until
        // the block is removed.
        return closeStartsAt >= 0L && time >= closeStartsAt;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
