/*
 * Drives the portal gun's client screens with simulated clicks and typing, then ticks the game so
 * the resulting actions reach the server, and checks the server's copy of the held gun. The
 * helpers find widgets by class and label, scale screen coordinates to window coordinates, and
 * clear edit boxes before typing. The tests cover the navigation screen's save, settings, edit and
 * delete flows, deleting a row above the selected one, and item tooltips in the inventory screen.
 */
package dev.valralio.portal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.InstrumentConfirmScreen;
import dev.valralio.client.PortalGunScreen;
import dev.valralio.item.PortalFlaskItem;
import dev.valralio.item.PortalGunItem;
import dev.valralio.item.WaypointData;
import dev.valralio.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class PortalScreenTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /** The open screen's widget of that kind whose label reads so (the n-th when several do). */
    static <T extends AbstractWidget> T widget(Launcher game, Class<T> kind, String label, int n) {
        // Keeps only widgets of the given class whose label text matches exactly; get(n) throws
        // when fewer than n+1 match, which fails the test.
        List<T> found = game.client.f_91080_.m_6702_().stream().filter(kind::isInstance).map(kind::cast)
                .filter(w -> w.m_6035_().getString().equals(label)).toList();
        return found.get(n);
    }

    /** A left click on the widget's middle, in window coordinates (the screen may be scaled to fit). */
    static void click(Launcher game, AbstractWidget widget, double along) {
        Screen screen = game.client.f_91080_;
        // Ratio of window to screen width: a 320-wide screen in a 640-wide window gives 2, so a
        // widget at x 100 is clicked at 200.
        double scale = game.client.m_91268_().m_85445_() / (double) screen.f_96543_;
        // along is a fraction of the width (0.5 is the centre, 0.99 is near the right edge), while
        // y is always the vertical middle.
        double x = widget.m_252754_() + widget.m_5711_() * along, y = widget.m_252907_() + widget.m_93694_() / 2.0;
        // Press and release at the same point make one full click.
        game.client.hostClick(x * scale, y * scale, 0);
        game.client.hostRelease(x * scale, y * scale, 0);
    }

    static void press(Launcher game, String label) {
        click(game, widget(game, Button.class, label, 0), 0.5);
    }

    static void type(Launcher game, String box, String text) {
        EditBox edit = widget(game, EditBox.class, box, 0);
        click(game, edit, 0.5);
        for (int i = 0; i < 40; i++) game.client.hostKey(259);
        game.client.hostType(text);
    }

    /**
     * Reads the server-side player's gun, so it shows an action only after a tick has let the
     * server process it.
     */
    static ItemStack serverGun(Launcher game) {
        return game.player().m_21205_();
    }

    @Test
    void p7SneakAttackOpensTheNavigationScreenWhoseActionsChangeTheGunOnTheServer() {
        Launcher game = new Launcher("P7");
        game.hold(MAIN, new ItemStack(ModItems.PORTAL_GUN.get()));
        game.sneak(true);
        // The attack call returns false here, and the navigation screen opens.
        assertFalse(game.attack(null));
        assertInstanceOf(PortalGunScreen.class, game.client.f_91080_);
        assertTrue(game.client.hostRender(0, 0).hasText("No destinations yet"));

        type(game, "Location name", "Camp");
        press(game, "SAVE HERE");
        // Each screen action is checked after one tick, which lets the sent action reach the
        // server.
        game.tick(1);
        assertEquals("Camp", WaypointData.all(serverGun(game)).get(0).name());

        press(game, "Settings");
        press(game, "COORDINATE SAVING: DISABLED");
        // Clicks at 99% of the slider's width; the test expects this to raise the distance from 6
        // to 10.
        click(game, widget(game, AbstractWidget.class, "DISTANCE: 6 BLOCKS", 0), 0.99);
        game.tick(1);
        assertTrue(WaypointData.coordinateSaving(serverGun(game)));
        assertEquals(10, WaypointData.portalDistance(serverGun(game)));

        // Moves the player to the nether, so the coordinates saved next record that dimension.
        game.player().m_8999_(game.server.getLevel(MinecraftServer.NETHER), 0.5, 64, 0.5, 0, 0);
        game.tick(1);
        press(game, "Locations");
        type(game, "Location name", "Fortress");
        type(game, "X", "10");
        type(game, "Y", "400");
        type(game, "Z", "-20");
        press(game, "SAVE COORDS");
        game.tick(1);
        // The save with Y 400 is refused: only Camp is stored, and the retry with Y 70 below
        // succeeds.
        assertEquals(1, WaypointData.all(serverGun(game)).size());
        assertTrue(game.client.hostRender(0, 0).hasText("1 / 64 SAVED"));
        type(game, "X", "10");
        type(game, "Y", "70");
        type(game, "Z", "-20");
        press(game, "SAVE COORDS");
        game.tick(1);
        WaypointData.Waypoint fortress = WaypointData.all(serverGun(game)).get(1);
        assertEquals(MinecraftServer.NETHER, fortress.dimension());
        assertEquals(new BlockPos(10, 70, -20), fortress.pos());

        press(game, "Camp");
        game.tick(1);
        assertEquals(0, WaypointData.selectedIndex(serverGun(game)));
        press(game, "EDIT");
        type(game, "Location name", "Base");
        press(game, "White");
        press(game, "SAVE");
        game.tick(1);
        // facing is copied from the stored entry, so the comparison ignores it.
        assertEquals(new WaypointData.Waypoint("Base", MinecraftServer.OVERWORLD, new BlockPos(0, 64, 0),
                WaypointData.all(serverGun(game)).get(0).facing(), 0x66FF66), WaypointData.all(serverGun(game)).get(0));

        // The second X button (n = 1) belongs to the second row, Fortress; deleting it first opens
        // a confirmation screen.
        click(game, widget(game, Button.class, "X", 1), 0.5);
        assertInstanceOf(InstrumentConfirmScreen.class, game.client.f_91080_);
        press(game, "Delete");
        game.tick(1);
        assertEquals(List.of("Base"), WaypointData.all(serverGun(game)).stream().map(WaypointData.Waypoint::name).toList());
        GuiGraphics shown = game.client.hostRender(0, 0);
        assertTrue(shown.hasText("1 / 64 SAVED") && shown.hasText("Base"));
    }

    @Test
    void p7DeletingARowAboveTheSelectedLocationKeepsThatLocationSelected() {
        Launcher game = new Launcher("P7 delete");
        ItemStack gun = PortalJobsTest.gunTo("Harbor", MinecraftServer.OVERWORLD, BlockPos.ZERO);
        WaypointData.add(gun, new WaypointData.Waypoint("Lighthouse", MinecraftServer.OVERWORLD, BlockPos.ZERO, net.minecraft.core.Direction.EAST));
        WaypointData.add(gun, new WaypointData.Waypoint("Location 4", MinecraftServer.OVERWORLD, BlockPos.ZERO, net.minecraft.core.Direction.EAST));
        WaypointData.select(gun, 1);
        game.hold(MAIN, gun);
        game.sneak(true);
        game.attack(null);
        // Harbor, Lighthouse and Location 4 are stored and Lighthouse (index 1) is selected; the
        // first X removes Harbor, and the selection must move to stay on Lighthouse.
        click(game, widget(game, Button.class, "X", 0), 0.5);
        press(game, "Delete");
        game.tick(1);
        assertEquals("Lighthouse", WaypointData.selected(serverGun(game)).orElseThrow().name());
        // The selected row is drawn with a leading arrow.
        assertTrue(game.client.hostRender(0, 0).hasText("▶ Lighthouse"));
    }

    static GuiGraphics hover(Launcher game, InventoryScreen screen, int menuSlot) {
        Slot slot = screen.m_6262_().f_38839_.get(menuSlot);
        // Renders with the pointer 8 pixels right and down from the slot's corner, inside the
        // slot, so its tooltip is drawn.
        return game.client.hostRender(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8);
    }

    @Test
    void p8GunAndFlaskTooltipsShowShotsFlaskStateAndSavedLocations() {
        Launcher game = new Launcher("P8");
        ItemStack gun = PortalJobsTest.gunTo("A", MinecraftServer.OVERWORLD, BlockPos.ZERO);
        WaypointData.add(gun, new WaypointData.Waypoint("B", MinecraftServer.NETHER, BlockPos.ZERO, net.minecraft.core.Direction.EAST));
        PortalGunItem.setRemainingShots(gun, 12);
        ItemStack emptyGun = new ItemStack(ModItems.PORTAL_GUN.get());
        PortalGunItem.setHasFlask(emptyGun, false);
        ItemStack flask = new ItemStack(ModItems.PORTAL_FLASK.get());
        PortalFlaskItem.setShots(flask, 38);
        game.player().m_150109_().setItem(0, gun);
        game.player().m_150109_().setItem(1, emptyGun);
        game.player().m_150109_().setItem(2, flask);
        // One tick lets the server inventory reach the client before its inventory screen opens.
        game.tick(1);
        game.client.m_91152_(new InventoryScreen(game.client.f_91074_));
        InventoryScreen screen = (InventoryScreen) game.client.f_91080_;

        // Menu slots 36, 37 and 38 show inventory slots 0, 1 and 2 in the player's inventory menu.
        GuiGraphics shown = hover(game, screen, 36);
        // Two saved locations means A and B, and 12 of 50 shots comes from setRemainingShots.
        assertTrue(shown.hasText("Portal fluid: 12/50 shots") && shown.hasText("2 saved locations"));
        assertFalse(shown.hasText("No flask installed"));
        shown = hover(game, screen, 37);
        // A gun without a flask reads 0 shots and says so.
        assertTrue(shown.hasText("Portal fluid: 0/50 shots") && shown.hasText("No flask installed"));
        assertTrue(hover(game, screen, 38).hasText("Portal fluid: 38/50"));
    }
}
