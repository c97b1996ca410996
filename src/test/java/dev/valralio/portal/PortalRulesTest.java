/*
 * Tests the server-side rules of firing the portal gun and of the gun actions sent over the
 * network. Each test builds its own Launcher game from a name and reuses the gun, wall and hand
 * helpers of PortalJobsTest. The refusal cases check that the player only gets an action-bar
 * message, that no shot is spent and that no portal block appears. The other cases check where the
 * portal opens, that creative shots stay free, the portal's close and removal timing, travel
 * through it and the checks on each received action.
 */
package dev.valralio.portal;

import static dev.valralio.portal.PortalJobsTest.MAIN;
import static dev.valralio.portal.PortalJobsTest.gunTo;
import static dev.valralio.portal.PortalJobsTest.wall;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.item.PortalGunItem;
import dev.valralio.item.WaypointData;
import dev.valralio.network.PortalGunActionPacket;
import dev.valralio.network.PortalNetwork;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class PortalRulesTest {
    /**
     * True when any position the level reports holds the GREEN_PORTAL block, so one call shows
     * whether a shot opened nothing or a portal was removed.
     */
    static boolean anyPortal(ServerLevel level) {
        return level.blockPositions().stream().anyMatch(pos -> level.m_8055_(pos).m_60713_(ModBlocks.GREEN_PORTAL.get()));
    }

    static String lastActionBar(Player player) {
        // Reads the newest client message, so it must run after the action under test; with no
        // messages the index is -1 and the call throws.
        Player.ClientMessage last = player.clientMessages.get(player.clientMessages.size() - 1);
        // Fails the test when the newest message did not go to the action bar.
        assertTrue(last.actionBar());
        return last.text().getString();
    }

    @Test
    void aGunWithoutFlaskLocationShotsOrExitRoomOnlyTellsThePlayer() {
        Launcher game = new Launcher("Refused");
        ItemStack noFlask = gunTo("A", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20));
        PortalGunItem.setHasFlask(noFlask, false);
        ItemStack noShots = gunTo("A", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20));
        PortalGunItem.setRemainingShots(noShots, 0);
        ItemStack walledIn = gunTo("Vault", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20));
        // Fills a 7x7x7 iron cube, 17 to 23 on each axis, around the saved point (20, 64, 20), so
        // there is no room for an exit portal there.
        for (int x = 17; x <= 23; x++) for (int y = 62; y <= 68; y++) for (int z = 17; z <= 23; z++)
            game.level().m_7731_(new BlockPos(x, y, z), Blocks.IRON_BLOCK.m_49966_(), 3);
        game.level().m_7731_(new BlockPos(20, 65, 19), Blocks.CHAIN.m_49966_().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        // guns[i] pairs with told[i]; the plain new gun has nothing saved, and the others were set
        // up above.
        ItemStack[] guns = {noFlask, new ItemStack(ModItems.PORTAL_GUN.get()), noShots, walledIn};
        String[] told = {"no flask installed", "no saved locations", "out of portal fluid", "no room for an exit portal"};
        for (int i = 0; i < guns.length; i++) {
            game.hold(MAIN, guns[i]);
            game.useItem(MAIN);
            // The message is also the failure text, so a mismatch shows what the player was
            // actually told.
            assertTrue(lastActionBar(game.player()).contains(told[i]), lastActionBar(game.player()));
            assertFalse(game.player().m_36335_().m_41519_(ModItems.PORTAL_GUN.get()));
        }
        // The walled-in gun still reads 50, so a shot refused for lack of exit room costs nothing.
        assertEquals(50, PortalGunItem.remainingShots(walledIn));
        assertFalse(anyPortal(game.level()));
    }

    @Test
    void inTheAirThePortalOpensAtTheSetDistanceAndCreativeShotsAreFree() {
        Launcher game = new Launcher("Aim");
        game.player().m_150110_().f_35937_ = true;
        ItemStack gun = gunTo("Far", MinecraftServer.OVERWORLD, new BlockPos(40, 64, 40));
        WaypointData.setPortalDistance(gun, 15);
        game.hold(MAIN, gun);
        game.useItem(MAIN);
        // With the distance set to 15 and open air ahead, the portal is expected at (0, 65, 10).
        assertTrue(game.level().m_8055_(new BlockPos(0, 65, 10)).m_60713_(ModBlocks.GREEN_PORTAL.get()));
        // The count stays at 50 because of the player flag set before firing.
        assertEquals(50, PortalGunItem.remainingShots(game.player().m_21205_()));
    }

    @Test
    void unusedPortalsCloseAt160TicksAndAreRemoved12TicksLater() {
        Launcher game = new Launcher("Idle");
        ServerLevel level = PortalJobsTest.fireAtWall(game, "Nowhere");
        GreenPortalBlockEntity entrance = (GreenPortalBlockEntity) level.m_7702_(new BlockPos(0, 65, 3));
        // The portal opened at the start, so it still accepts travel at tick 159 and stops at
        // exactly 160.
        game.tick(159);
        assertTrue(entrance.acceptsTravel(level.m_46467_()));
        game.tick(1);
        assertFalse(entrance.acceptsTravel(level.m_46467_()));
        // The player is put in the closed entrance at z 3.1; 11 ticks later z is unchanged and the
        // block still stands, so a closed portal does not carry anyone.
        game.player().m_6021_(0.5, 64, 3.1);
        game.tick(11);
        assertEquals(3.1, game.player().m_20189_(), 1.0E-6);
        assertTrue(anyPortal(level));
        // 172 ticks after opening, the block is gone.
        game.tick(1);
        assertFalse(anyPortal(level));
    }

    @Test
    void aPlayerStepsThroughToTheExitInTheSameLevelAndItsClientFollows() {
        Launcher game = new Launcher("Walker");
        wall(game.level(), 4);
        game.hold(MAIN, gunTo("Yard", MinecraftServer.OVERWORLD, new BlockPos(20, 64, 20)));
        game.useItem(MAIN);
        // Puts the player into the entrance cell; one tick later the player must stand at the
        // exit.
        game.player().m_6021_(0.5, 64, 3.1);
        game.tick(1);
        assertEquals(20.5, game.player().m_20185_(), 1.0E-6);
        // z 20.35 is just past the saved z 20, and the client's copy of the player must agree with
        // the server.
        assertEquals(20.35, game.player().m_20189_(), 1.0E-6);
        assertEquals(20.35, game.client.f_91074_.m_20189_(), 1.0E-6);
        // The safe-fall deadline stored in persistent data must lie after the current game time.
        assertTrue(game.player().getPersistentData().m_128454_("valralio.safe_fall_until") > game.level().m_46467_());
    }

    /**
     * Sends a gun action from the client with every other field zero; index picks a waypoint and
     * color is an RGB int.
     */
    static void send(int action, int index, String name, int color) {
        PortalNetwork.sendToServer(new PortalGunActionPacket(0, action, index, 0, name, color, 0, 0, 0, false));
    }

    static List<String> names(ItemStack gun) {
        return WaypointData.all(gun).stream().map(WaypointData.Waypoint::name).toList();
    }

    @Test
    void theServerChecksEachGunActionItReceives() {
        Launcher game = new Launcher("Checked");
        ItemStack gun = gunTo("Camp", MinecraftServer.OVERWORLD, BlockPos.ZERO);
        // The flask is held instead of the gun, so this ADD must be dropped.
        game.hold(MAIN, new ItemStack(ModItems.PORTAL_FLASK.get()));
        send(PortalGunActionPacket.ADD, 0, "Ignored", 0);
        game.hold(MAIN, gun);
        send(PortalGunActionPacket.ADD, 0, "  ", 0);
        send(PortalGunActionPacket.EDIT, 0, " ", 0x55FFFF);
        send(PortalGunActionPacket.SELECT, 7, "", 0);
        send(PortalGunActionPacket.DELETE, 7, "", 0);
        ItemStack held = game.player().m_21205_();
        // The blank ADD still adds a default-named entry, while the blank EDIT changes neither the
        // name nor the white color, and SELECT and DELETE at index 7 are out of range and do
        // nothing.
        assertEquals(List.of("Camp", "Location 2"), names(held));
        assertEquals(0xFFFFFF, WaypointData.all(held).get(0).color());
        // Index 1 is the entry the ADD created.
        assertEquals(1, WaypointData.selectedIndex(held));
    }
}
