/*
 * Server-side logic for a gun that either hurts the mob under its aim or opens a pair of linked
 * portal blocks to the waypoint selected in WaypointData. The fluid count, flask presence and
 * CustomModelData live in the gun's NBT. Use checks the flask, then the waypoint, then the fluid,
 * traces along the look vector, and spends one shot on success. For portals it takes an anchor at
 * the aim point, searches candidate exit spots around the saved position, and clears soft blocks
 * around both ends. It then places the exit before the entrance and links their block entities
 * through the gun's id.
 */
package dev.valralio.item;

import dev.valralio.portal.GreenPortalBlock;
import dev.valralio.portal.GreenPortalBlockEntity;
import dev.valralio.portal.PortalParticles;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModSounds;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public final class PortalGunItem extends Item {
    /**
     * Also caps the count stored by PortalFlaskItem.
     */
    public static final int MAX_SHOTS = 50;
    /**
     * Lies outside the 1–8 range modelCode returns, so the no-flask model never matches a
     * fill-level model.
     */
    public static final int NO_FLASK_MODEL = 9;
    /**
     * Same key string as the flask's count, so both items keep their fluid under one name.
     */
    private static final String SHOTS = "PortalShots";
    private static final String HAS_FLASK = "HasPortalFlask";

    public PortalGunItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack gun = player.m_21120_(hand);
        // Any non-ServerPlayer returns here with a true flag, so every check, trace and effect
        // below runs only for a ServerPlayer.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(gun, true);
        }
        UUID gunId = WaypointData.gunId(gun);
        // The flask check precedes the fluid check so the player hears that the flask is missing,
        // since remainingShots is also 0 without a flask.
        if (!hasFlask(gun)) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.EMPTY_PORTAL_GUN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            player.m_5661_(Component.m_237113_("The Portal Gun has no flask installed."), true);
            return InteractionResultHolder.m_19100_(gun);
        }
        Optional<WaypointData.Waypoint> selected = WaypointData.selected(gun);
        if (selected.isEmpty()) {
            player.m_5661_(Component.m_237113_("This Portal Gun has no saved locations. Sneak + left-click to add one."), true);
            return InteractionResultHolder.m_19100_(gun);
        }
        if (remainingShots(gun) <= 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.EMPTY_PORTAL_GUN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            player.m_5661_(Component.m_237113_("The Portal Gun is out of portal fluid."), true);
            return InteractionResultHolder.m_19100_(gun);
        }

        // The reach is WaypointData.portalDistance blocks along the look vector. The block trace
        // uses collision shapes and ignores fluids, so fluid surfaces do not stop it.
        Vec3 eye = player.m_146892_();
        int maxRange = WaypointData.portalDistance(gun);
        Vec3 reach = player.m_20154_().m_82490_(maxRange);
        Vec3 end = eye.m_82549_(reach);
        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Entities are searched only up to the block hit, so a mob behind a wall cannot be struck.
        // The search box is the player's bounds stretched along the reach and grown by 1.
        Vec3 blockEnd = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82450_() : end;
        EntityHitResult entityHit = ProjectileUtil.m_37287_(player, eye, blockEnd, player.m_20191_().m_82369_(reach).m_82400_(1.0),
                e -> e instanceof Mob && e.m_6084_() && !e.m_5833_() && e.m_6087_(),
                eye.m_82557_(blockEnd));
        // The mob branch returns before the dimension lookup, so hitting a mob still works when
        // the selected waypoint's dimension is unavailable.
        if (entityHit != null && entityHit.m_82443_() instanceof Mob mob) {
            Vec3 particleOrigin = entityHit.m_82450_();
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.FIRE_PORTAL_GUN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), ModSounds.FLUID_BURN.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            PortalParticles.gunShot(serverPlayer.m_284548_(), player, hand, particleOrigin);
            mob.m_6469_(serverPlayer.m_269291_().m_269075_(serverPlayer), 5.0F);
            // The effect and the persistent marker are applied only if the mob survives the 5
            // damage. The marker holds the game time 200 ticks ahead, matching the effect's
            // 200-tick duration.
            if (mob.m_6084_()) {
                mob.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0, false, false, false));
                mob.getPersistentData().m_128356_(PortalParticles.PORTAL_POISON_UNTIL, serverPlayer.m_284548_().m_46467_() + 200L);
            }
            // Both successful paths spend a shot and then apply m_41524_(this, 12); every failing
            // path returns before this and spends nothing.
            consumeShot(player, gun);
            player.m_36335_().m_41524_(this, 12);
            return InteractionResultHolder.m_19090_(gun);
        }

        ServerLevel destination = serverPlayer.f_8924_.m_129880_(selected.get().dimension());
        if (destination == null) {
            player.m_5661_(Component.m_237113_("That saved dimension is unavailable."), true);
            return InteractionResultHolder.m_19100_(gun);
        }
        Direction face;
        BlockPos anchor;
        // On a block hit the anchor is the block next to the hit face. On a miss, the face comes
        // from the look vector through m_122366_ then m_122424_, and the anchor is the block at
        // the full-range end point.
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            face = blockHit.m_82434_();
            anchor = blockHit.m_82425_().m_121945_(face);
        } else {
            Vec3 look = player.m_20154_();
            face = Direction.m_122366_(look.f_82479_, look.f_82480_, look.f_82481_).m_122424_();
            anchor = BlockPos.m_274446_(end);
        }
        // The anchor itself must pass canHostPortal before any exit spot is searched.
        if (!canHostPortal(level, anchor)) {
            player.m_5661_(Component.m_237113_("There is no room for the portal."), true);
            return InteractionResultHolder.m_19100_(gun);
        }
        // sameDimension compares the dimension keys, letting findExitPlacement keep the exit off
        // the entrance block.
        Optional<ExitPlacement> exitPlacement = findExitPlacement(destination, selected.get(), anchor, face, destination.m_46472_().equals(level.m_46472_()));
        if (exitPlacement.isEmpty()) {
            player.m_5661_(Component.m_237113_("There is no room for an exit portal at that saved location."), true);
            return InteractionResultHolder.m_19100_(gun);
        }
        Vec3 particleOrigin = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82450_() : end;

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.FIRE_PORTAL_GUN.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        PortalParticles.gunShot(serverPlayer.m_284548_(), player, hand, particleOrigin);
        // Blocks change only after both ends have been validated, and the shot is spent after
        // placement.
        placePortalPair(serverPlayer.m_284548_(), destination, anchor, face, exitPlacement.get(), selected.get(), gunId);
        consumeShot(player, gun);
        player.m_36335_().m_41524_(this, 12);
        player.m_5661_(Component.m_237113_("Portal opened to " + selected.get().name()).m_130940_(ChatFormatting.GREEN), true);
        return InteractionResultHolder.m_19090_(gun);
    }

    public static int remainingShots(ItemStack stack) {
        if (!hasFlask(stack)) {
            return 0;
        }
        // Without a flask the count is 0 whatever is stored. With a flask, a missing key means a
        // full 50, as on a gun with no tag, and stored values are clamped to 0–50.
        return stack.m_41782_() && stack.m_41783_().m_128441_(SHOTS) ? Math.max(0, Math.min(MAX_SHOTS, stack.m_41783_().m_128451_(SHOTS))) : MAX_SHOTS;
    }

    private static void consumeShot(Player player, ItemStack gun) {
        if (!player.m_150110_().f_35937_) {
            // The count drops by one through setRemainingShots, whose clamp stops it at 0 and
            // which refreshes the model code; nothing is spent when f_35937_ is set.
            setRemainingShots(gun, remainingShots(gun) - 1);
        }
    }

    public static void setRemainingShots(ItemStack stack, int shots) {
        int clamped = Math.max(0, Math.min(MAX_SHOTS, shots));
        stack.m_41784_().m_128405_(SHOTS, clamped);
        stack.m_41784_().m_128405_("CustomModelData", modelCode(clamped));
    }

    public static boolean hasFlask(ItemStack stack) {
        // A stack with no tag or no HasPortalFlask key counts as having a flask, and only an
        // explicit false removes it.
        return !stack.m_41782_() || !stack.m_41783_().m_128441_(HAS_FLASK) || stack.m_41783_().m_128471_(HAS_FLASK);
    }

    public static void setHasFlask(ItemStack stack, boolean hasFlask) {
        stack.m_41784_().m_128379_(HAS_FLASK, hasFlask);
        // Removing the flask zeroes the count and forces model 9. Setting true leaves both keys as
        // they were, so a gun given its flask back still reads 0 until setRemainingShots writes a
        // new count.
        if (!hasFlask) {
            stack.m_41784_().m_128405_(SHOTS, 0);
            stack.m_41784_().m_128405_("CustomModelData", NO_FLASK_MODEL);
        }
    }

    public static int modelCode(int shots) {
        // 0 or less gives 1, 1–7 give 2, 8–12 give 3, 13–19 give 4, 20–25 give 5, 26–37 give 6,
        // 38–44 give 7 and anything higher gives 8. For example, 30 gives 6.
        if (shots <= 0) {
            return 1;
        }
        if (shots <= 7) {
            return 2;
        }
        if (shots <= 12) {
            return 3;
        }
        if (shots <= 19) {
            return 4;
        }
        if (shots <= 25) {
            return 5;
        }
        if (shots <= 37) {
            return 6;
        }
        if (shots <= 44) {
            return 7;
        }
        return 8;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Red marks a count of 0, which also covers a gun without a flask.
        tooltip.add(Component.m_237113_("Portal fluid: " + remainingShots(stack) + "/" + MAX_SHOTS + " shots").m_130940_(remainingShots(stack) > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
        if (!hasFlask(stack)) {
            tooltip.add(Component.m_237113_("No flask installed").m_130940_(ChatFormatting.RED));
        }
        tooltip.add(Component.m_237113_(WaypointData.all(stack).size() + " saved locations").m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Pairs the chosen exit block with the direction the exit portal will face.
     */
    private record ExitPlacement(BlockPos pos, Direction facing) {}

    private static Optional<ExitPlacement> findExitPlacement(Level level, WaypointData.Waypoint destination, BlockPos entrancePos, Direction entranceFacing, boolean sameDimension) {
        // UP entrances get a DOWN exit tried at one spot, base.m_6630_(4). DOWN entrances get an
        // UP exit tried at base, then one step each way along m_122427_ and m_122428_ of the
        // waypoint's facing.
        BlockPos base = destination.pos();
        Direction exitFacing;
        BlockPos[] candidates;
        if (entranceFacing == Direction.UP) {
            exitFacing = Direction.DOWN;
            candidates = new BlockPos[]{base.m_6630_(4)};
        } else if (entranceFacing == Direction.DOWN) {
            exitFacing = Direction.UP;
            candidates = new BlockPos[]{base, base.m_121945_(destination.facing().m_122427_()), base.m_121945_(destination.facing().m_122428_())};
        } else {
            // Horizontal entrances try five spots in order. First is center, which is base stepped
            // once along m_122424_ of the exit facing and then by m_7494_. Next is one further
            // step that way, then base.m_7494_, then the two sideways steps from base, each also
            // raised.
            exitFacing = entranceFacing.m_122424_();
            BlockPos center = base.m_121945_(exitFacing.m_122424_()).m_7494_();
            candidates = new BlockPos[]{
                center,
                center.m_121945_(exitFacing.m_122424_()),
                base.m_7494_(),
                base.m_121945_(exitFacing.m_122427_()).m_7494_(),
                base.m_121945_(exitFacing.m_122428_()).m_7494_()
            };
        }
        // The first candidate that can host a portal wins, so the array order sets the preference.
        // In the same dimension a candidate equal to the entrance block is skipped so the exit
        // never lands on it. If no candidate fits, the result is empty.
        for (BlockPos candidate : candidates) {
            if (sameDimension && candidate.equals(entrancePos)) {
                continue;
            }
            if (canHostPortal(level, candidate)) {
                return Optional.of(new ExitPlacement(candidate.m_7949_(), exitFacing));
            }
        }
        return Optional.empty();
    }

    private static boolean canHostPortal(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // && binds tighter than ||. A spot qualifies when m_247087_ is true for its state, or when
        // it holds a non-empty fluid whose block is a LiquidBlock.
        return state.m_247087_() || !state.m_60819_().m_76178_() && state.m_60734_() instanceof LiquidBlock;
    }

    private static void placePortalPair(ServerLevel level, ServerLevel destinationLevel, BlockPos entrancePos, Direction entranceFacing, ExitPlacement exitPlacement, WaypointData.Waypoint destination, UUID gunId) {
        BlockPos exitPos = exitPlacement.pos();
        // The exit is placed and configured first, so the entrance is linked to an exitPos that
        // already holds a portal. Each block entity is configured only if the placed block's
        // entity is a GreenPortalBlockEntity.
        clearSoftBlocksInPortalFootprint(destinationLevel, exitPos, exitPlacement.facing());
        destinationLevel.m_7731_(exitPos, ModBlocks.GREEN_PORTAL.get().m_49966_().m_61124_(GreenPortalBlock.FACING, exitPlacement.facing()), Block.UPDATE_ALL);
        if (destinationLevel.m_7702_(exitPos) instanceof GreenPortalBlockEntity exitPortal) {
            exitPortal.configureExit(gunId, entrancePos);
        }
        // Clearing skips green portal blocks, so in the same dimension the entrance's footprint
        // cannot remove an exit placed nearby.
        clearSoftBlocksInPortalFootprint(level, entrancePos, entranceFacing);
        level.m_7731_(entrancePos, ModBlocks.GREEN_PORTAL.get().m_49966_().m_61124_(GreenPortalBlock.FACING, entranceFacing), Block.UPDATE_ALL);
        if (level.m_7702_(entrancePos) instanceof GreenPortalBlockEntity entrancePortal) {
            entrancePortal.configureEntrance(destination, gunId, exitPos);
        }
    }

    // Clears soft blocks in a radius-2 disc lying in the portal's plane.
    private static void clearSoftBlocksInPortalFootprint(Level level, BlockPos center, Direction facing) {
        // u and v each run from -2 to 2, and pairs with u*u + v*v above 4 are skipped, leaving 13
        // positions. For example, (2, 1) gives 5 and is skipped, while (2, 0) and (1, 1) stay.
        for (int u = -2; u <= 2; u++) {
            for (int v = -2; v <= 2; v++) {
                if (u * u + v * v > 4) {
                    continue;
                }
                BlockPos pos;
                // u and v map onto the plane across the facing's axis: x and z for Y, z and y for
                // X, and x and y for Z.
                if (facing.m_122434_() == Direction.Axis.Y) {
                    pos = center.m_7918_(u, 0, v);
                } else if (facing.m_122434_() == Direction.Axis.X) {
                    pos = center.m_7918_(0, v, u);
                } else {
                    pos = center.m_7918_(u, v, 0);
                }
                BlockState state = level.m_8055_(pos);
                boolean softSurfaceInfrastructure = state.m_247087_()
                        || state.m_204336_(BlockTags.f_13041_)
                        || state.m_204336_(BlockTags.f_13104_)
                        || state.m_204336_(BlockTags.f_13073_)
                        || state.m_60734_() instanceof BushBlock
                        || state.m_60734_() instanceof SnowLayerBlock
                        || state.m_60734_() instanceof VineBlock;
                // A block is removed only when m_60795_ is false, it is not a green portal, its
                // fluid state is empty, and it matches the replaceable test, one of the three
                // tags, or the bush, snow layer or vine classes. Any block holding fluid is kept.
                if (!state.m_60795_()
                        && !state.m_60713_(ModBlocks.GREEN_PORTAL.get())
                        && state.m_60819_().m_76178_()
                        && softSurfaceInfrastructure) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), Block.UPDATE_ALL);
                }
            }
        }
    }

}
