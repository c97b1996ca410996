/*
 * Checks the portal gun jobs in a Launcher game. Firing at a wall opens a green portal entrance
 * plus an exit at a saved waypoint, while firing at a mob hurts and poisons it instead. Mobs,
 * projectiles and water that enter the entrance leave from the exit before both portals close. The
 * helpers build iron walls and floors, make a gun holding one waypoint, and fire it at a wall
 * south of the player's start.
 */
package dev.valralio.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valralio.client.PortalVisualParticle;
import dev.valralio.item.PortalGunItem;
import dev.valralio.item.WaypointData;
import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModParticles;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.RawAnimation;

class PortalJobsTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /** An iron wall across the player's view (south), at that z. */
    static void wall(ServerLevel level, int z) {
        // The wall covers x -4..4 and y 61..69, which is 81 blocks, so a shot from the player's
        // start lands on it. The entrance then opens in the air just in front, at z - 1: a wall at
        // z 4 gives an entrance at (0, 65, 3).
        for (int x = -4; x <= 4; x++) for (int y = 61; y <= 69; y++) level.m_7731_(new BlockPos(x, y, z), Blocks.IRON_BLOCK.m_49966_(), 3);
    }

    /** A 7x7 iron floor. */
    static void floor(ServerLevel level, int cx, int y, int cz) {
        // Spans cx ± 3 and cz ± 3 at height y, so floor(level, 0, 63, 2) covers x -3..3 and z
        // -1..5, and mobs placed at y 64 stand on it.
        for (int x = cx - 3; x <= cx + 3; x++) for (int z = cz - 3; z <= cz + 3; z++) level.m_7731_(new BlockPos(x, y, z), Blocks.IRON_BLOCK.m_49966_(), 3);
    }

    /**
     * Makes a new gun holding exactly one waypoint that faces NORTH. The exit opens one block
     * above and one block north of the saved position, so (10, 70, 10) gives an exit block at (10,
     * 71, 9).
     */
    static ItemStack gunTo(String name, ResourceKey<Level> dimension, BlockPos pos) {
        ItemStack gun = new ItemStack(ModItems.PORTAL_GUN.get());
        WaypointData.add(gun, new WaypointData.Waypoint(name, dimension, pos, Direction.NORTH));
        return gun;
    }

    /** The gun fired at the wall four blocks ahead, its exit saved at (20, 64, 20) in the overworld. */
    static ServerLevel fireAtWall(Launcher game, String name) {
        ServerLevel level = game.level();
        wall(level, 4);
        // With the waypoint at (20, 64, 20), the exit portal block is (20, 65, 19), the block P5
        // checks.
        game.hold(MAIN, gunTo(name, MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20)));
        game.useItem(MAIN);
        return level;
    }

    /**
     * Besides both portals, one shot leaves 49 shots, the last chat message names the waypoint,
     * and the gun goes on cooldown. A second use right away returns PASS, and 12 ticks later the
     * cooldown is over.
     */
    @Test
    void p1FiringOpensAnEntranceAtTheWallAndAnExitInTheSavedDimension() {
        Launcher game = new Launcher("P1");
        ServerLevel overworld = game.level();
        wall(overworld, 4);
        // Opening the portal leaves (1, 64, 3) as air, clearing this dandelion next to the
        // entrance block.
        overworld.m_7731_(new BlockPos(1, 64, 3), Blocks.DANDELION.m_49966_(), 3);
        ItemStack gun = gunTo("Fortress", MinecraftServer.NETHER, new BlockPos(10, 70, 10));
        game.hold(MAIN, gun);
        game.useItem(MAIN);

        BlockPos entrance = new BlockPos(0, 65, 3);
        assertTrue(overworld.m_8055_(entrance).m_60713_(ModBlocks.GREEN_PORTAL.get()));
        assertTrue(overworld.m_8055_(new BlockPos(1, 64, 3)).m_60795_());
        ServerLevel nether = game.server.getLevel(MinecraftServer.NETHER);
        // The exit lies one block up and one block north of the waypoint (10, 70, 10), and it
        // links back to the overworld entrance.
        GreenPortalBlockEntity exit = (GreenPortalBlockEntity) nether.m_7702_(new BlockPos(10, 71, 9));
        assertNotNull(exit);
        assertEquals(entrance, exit.linkedPortalPos());
        assertEquals(49, PortalGunItem.remainingShots(game.player().m_21205_()));
        assertTrue(game.player().clientMessages.get(game.player().clientMessages.size() - 1).text().getString().contains("Fortress"));
        assertEquals(InteractionResult.PASS, game.useItem(MAIN));
        game.tick(12);
        assertFalse(game.player().m_36335_().m_41519_(ModItems.PORTAL_GUN.get()));
    }

    /**
     * The player turns to pitch 20 at (0.5, 64, 0.5), so the shot hits the pig standing at (0.5,
     * 64, 3.5) on the floor. The pig ends 5 below its maximum health and gains the effect, and no
     * portal block appears anywhere in the level.
     */
    @Test
    void p2FiringAtAMobHurtsAndPoisonsItWithSmokeWhileItLasts() {
        Launcher game = new Launcher("P2");
        ServerLevel level = game.level();
        floor(level, 0, 63, 3);
        Pig pig = EntityType.PIG.m_20615_(level);
        pig.m_6021_(0.5, 64, 3.5);
        level.m_7967_(pig);
        game.player().moveTo(0.5, 64, 0.5, 0.0F, 20.0F);
        // Emptied first so that only particles spawned by this shot are counted.
        game.client.particleEngine.particles.clear();
        game.hold(MAIN, gunTo("Home", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20)));
        game.useItem(MAIN);

        assertEquals(5.0F, pig.m_21233_() - pig.m_21223_());
        assertTrue(pig.hasEffect(MobEffects.f_19614_));
        assertTrue(level.blockPositions().stream().noneMatch(pos -> level.m_8055_(pos).m_60713_(ModBlocks.GREEN_PORTAL.get())));
        game.tick(8);
        assertTrue(level.sentParticles.stream().anyMatch(p -> p.particle() == ModParticles.PORTAL_POISON_SMOKE.get()));
        assertTrue(game.client.particleEngine.particles.stream().anyMatch(p -> p instanceof PortalVisualParticle));
        // After 208 ticks in all, the list is cleared, and 16 further ticks send no smoke, so the
        // smoke has stopped by then.
        game.tick(200);
        level.sentParticles.clear();
        game.tick(16);
        assertTrue(level.sentParticles.stream().noneMatch(p -> p.particle() == ModParticles.PORTAL_POISON_SMOKE.get()));
    }

    /**
     * The pig starts at z 2.9 moving 0.2 per tick south, so one tick carries it past the entrance
     * plane at z 3 and into the nether. It keeps a southward speed above 0.1, and the entrance's
     * closing is scheduled 18 ticks after the current game time.
     */
    @Test
    void p3AMobEnteringTheEntranceArrivesInTheOtherLevelSafelyAndThePortalsClose() {
        Launcher game = new Launcher("P3");
        ServerLevel overworld = game.level();
        ServerLevel nether = game.server.getLevel(MinecraftServer.NETHER);
        wall(overworld, 4);
        floor(overworld, 0, 63, 2);
        floor(nether, 10, 63, 10);
        game.hold(MAIN, gunTo("High", MinecraftServer.NETHER, new BlockPos(10, 80, 10)));
        game.useItem(MAIN);
        GreenPortalBlockEntity entrance = (GreenPortalBlockEntity) overworld.m_7702_(new BlockPos(0, 65, 3));

        Pig pig = EntityType.PIG.m_20615_(overworld);
        pig.m_6021_(0.5, 64, 2.9);
        pig.m_20256_(new Vec3(0, 0, 0.2));
        overworld.m_7967_(pig);
        game.tick(1);
        assertTrue(nether.entities.contains(pig) && !overworld.entities.contains(pig));
        assertEquals(nether, pig.m_9236_());
        assertTrue(pig.m_20184_().f_82481_ > 0.1);
        assertEquals(overworld.m_46467_() + 18, entrance.closeStartsAt());
        // The exit sits at y 81 above a nether floor at y 63. After 40 ticks the pig stands at y
        // 64 at full health, and both portal blocks are air.
        game.tick(40);
        assertEquals(64.0, pig.m_20186_(), 0.01);
        assertEquals(pig.m_21233_(), pig.m_21223_());
        assertTrue(overworld.m_8055_(new BlockPos(0, 65, 3)).m_60795_());
        assertTrue(nether.m_8055_(new BlockPos(10, 81, 9)).m_60795_());
    }

    /**
     * The snowball is launched at 1.5 blocks per tick from z 1.6 toward the wall. It must survive,
     * come out near (20, 64, 20) with x above 19 and z above 19.5, and keep moving south.
     */
    @Test
    void p4AProjectileHittingBehindTheEntranceLeavesFromTheExit() {
        Launcher game = new Launcher("P4");
        ServerLevel level = fireAtWall(game, "Field");
        Snowball snowball = EntityType.SNOWBALL.m_20615_(level);
        snowball.m_6021_(0.5, 65.5, 1.6);
        snowball.shoot(0, 0, 1, 1.5F);
        level.m_7967_(snowball);
        game.tick(2); // in its second tick it crosses the entrance and would hit the wall
        assertFalse(snowball.isRemoved());
        assertTrue(snowball.m_20189_() > 19.5 && snowball.m_20185_() > 19.0, "at the exit: " + snowball.m_20182_());
        assertTrue(snowball.m_20184_().f_82481_ > 0);
    }

    @Test
    void p5AWaterSourceAtTheEntranceFlowsOutOfTheExitAndGoesWithThePortal() {
        Launcher game = new Launcher("P5");
        ServerLevel level = fireAtWall(game, "Pool");
        // A water source set at (0, 65, 2), just in front of the entrance, is gone after one tick,
        // and water shows up at (20, 65, 20) beside the exit at (20, 65, 19). After 172 more
        // ticks, both the exit block and that water are air.
        level.m_7731_(new BlockPos(0, 65, 2), Blocks.WATER.m_49966_(), 3);
        game.tick(1);
        assertTrue(level.m_8055_(new BlockPos(0, 65, 2)).m_60795_());
        BlockPos out = new BlockPos(20, 65, 20);
        assertTrue(level.m_6425_(out).m_76170_());
        game.tick(172);
        assertTrue(level.m_8055_(new BlockPos(20, 65, 19)).m_60795_());
        assertTrue(level.m_8055_(out).m_60795_());
    }

    @Test
    void p6PortalsCannotBeBroken() {
        Launcher game = new Launcher("P6");
        wall(game.level(), 4);
        game.hold(MAIN, gunTo("Here", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20)));
        game.useItem(MAIN);
        // breakBlock returns false, and the portal block stays in place.
        assertFalse(game.breakBlock(new BlockPos(0, 65, 3)));
        assertTrue(game.level().m_8055_(new BlockPos(0, 65, 3)).m_60713_(ModBlocks.GREEN_PORTAL.get()));
    }

    static String chosen(GreenPortalBlockEntity portal, String controller) {
        // Reads the controller's current animation from the GeckoLib manager with id 0 and returns
        // its first stage's name, or null when that controller has nothing set.
        RawAnimation animation = portal.getAnimatableInstanceCache().getManagerForId(0).animate().get(controller);
        return animation == null ? null : animation.getAnimationStages().get(0).animationName();
    }

    @Test
    void p9TheClientPortalAnimatesOpenPassAndClose() {
        Launcher game = new Launcher("P9");
        ServerLevel level = fireAtWall(game, "Loop");
        floor(level, 0, 63, 2);
        GreenPortalBlockEntity client = (GreenPortalBlockEntity) game.client.f_91073_.m_7702_(new BlockPos(0, 65, 3));
        assertEquals("animation.green_portal.open", chosen(client, "lifecycle"));
        game.tick(16);
        assertEquals("animation.green_portal.default", chosen(client, "lifecycle"));
        assertNull(chosen(client, "pass"));

        Pig pig = EntityType.PIG.m_20615_(level);
        pig.m_6021_(0.5, 64, 2.9);
        level.m_7967_(pig);
        game.tick(1);
        assertEquals("animation.green_portal.pass", chosen(client, "pass"));
        game.tick(18);
        assertEquals("animation.green_portal.close", chosen(client, "lifecycle"));
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderers.create(ModBlockEntities.GREEN_PORTAL.get()).m_6922_(client, 0.0F, new PoseStack(), buffers, 0xF000F0, 0);
        assertEquals(1, buffers.buffers.size());

        // The player is moved to the nether and one tick passes, then a new shot opens a portal at
        // the same position. The client block entity is fetched again for it, and this one also
        // reaches default after 16 ticks.
        game.player().m_8999_(game.server.getLevel(MinecraftServer.NETHER), 0.5, 64, 0.5, 0, 0);
        game.tick(1);
        fireAtWall(game, "Back");
        client = (GreenPortalBlockEntity) game.client.f_91073_.m_7702_(new BlockPos(0, 65, 3));
        game.tick(16);
        assertEquals("animation.green_portal.default", chosen(client, "lifecycle"));
    }
}
