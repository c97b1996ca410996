/*
 * Tests the portal gun workbench: how benches join in pairs, and its menu, with benches placed
 * from a held item and the menu worked through screen slot clicks. The menu's slots are gun, flask
 * and output at 0 to 2, a crafting grid at 3 to 8 and the result at 9, with the player inventory
 * from 10; give depends on that order to find where an item appears. The tests cover flask removal
 * and installation, the gun recipe, joining rules, slot filtering, a full inventory and closing
 * the menu.
 */
package dev.valralio.workbench;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.PortalGunWorkbenchScreen;
import dev.valralio.item.PortalFlaskItem;
import dev.valralio.item.PortalGunItem;
import dev.valralio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PortalGunWorkbenchTest {
    private static final BlockPos BENCH = new BlockPos(2, 64, 0);
    private static final int GUN = 0, FLASK = 1, OUTPUT = 2, GRID = 3, RESULT = 9;

    /** The player places a workbench from their hand at pos. */
    private static void place(Launcher game, BlockPos pos) {
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PORTAL_GUN_WORKBENCH.get()));
        game.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND);
        // Empties the hand, so the next useItemOn with it does not place another bench.
        game.hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /** Places a workbench, right-clicks it and returns the screen that opened. */
    private static PortalGunWorkbenchScreen open(Launcher game) {
        place(game, BENCH);
        // With an empty hand, the same click on the bench opens its menu.
        game.useItemOn(BENCH, Direction.UP, InteractionHand.MAIN_HAND);
        return (PortalGunWorkbenchScreen) game.client.f_91080_;
    }

    private static ChestType type(Launcher game, BlockPos pos) {
        return game.level().m_8055_(pos).m_61143_(PortalGunWorkbenchBlock.TYPE);
    }

    private static ItemStack gun(boolean withFlask, int shots) {
        ItemStack gun = new ItemStack(ModItems.PORTAL_GUN.get());
        PortalGunItem.setHasFlask(gun, withFlask);
        if (withFlask) PortalGunItem.setRemainingShots(gun, shots);
        return gun;
    }

    private static ItemStack flask(int shots) {
        ItemStack flask = new ItemStack(ModItems.PORTAL_FLASK.get());
        PortalFlaskItem.setShots(flask, shots);
        return flask;
    }

    private static AbstractContainerMenu menu(Launcher game) {
        return game.player().f_36096_;
    }

    /** Gives the stack to the player and returns the menu slot that shows it. */
    private static int give(Launcher game, ItemStack stack) {
        Inventory inventory = game.player().m_150109_();
        inventory.m_36054_(stack.m_41777_());
        AbstractContainerMenu menu = menu(game);
        // Searches from slot 10, past the bench's own slots, and returns the first menu slot
        // holding that item.
        for (int slot = RESULT + 1; slot < menu.f_38839_.size(); slot++) {
            if (menu.getSlot(slot).m_7993_().m_150930_(stack.m_41720_())) return slot;
        }
        throw new AssertionError("not given: " + stack);
    }

    /** Puts the stack in the menu slot as a player does: pick it up from the inventory, click the slot. */
    private static void put(Launcher game, PortalGunWorkbenchScreen screen, ItemStack stack, int slot) {
        // The first click picks the stack up onto the cursor and the second drops it in the
        // target; a slot that refuses the item leaves it on the cursor.
        screen.hostClickSlot(give(game, stack), 0, false);
        screen.hostClickSlot(slot, 0, false);
    }

    private static int count(Launcher game, Item item) {
        Inventory inventory = game.player().m_150109_();
        int count = 0;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            // Adds up stack sizes across every inventory slot.
            if (inventory.getItem(slot).m_150930_(item)) count += inventory.getItem(slot).m_41613_();
        }
        return count;
    }

    private static ItemStack find(Launcher game, Item item) {
        Inventory inventory = game.player().m_150109_();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).m_150930_(item)) return inventory.getItem(slot);
        }
        // Returns an empty stack when the item is absent, so callers never get null.
        return ItemStack.f_41583_;
    }

    private static boolean shows(Launcher game, String text) {
        return game.client.hostRender(0, 0).hasText(text);
    }

    // ---- W1 to W6 ----

    @Test
    void twoWorkbenchesSideBySideJoinAndBreakingOneLeavesTheOtherSingle() {
        Launcher game = new Launcher("W1");
        BlockPos east = BENCH.m_121945_(Direction.EAST);
        place(game, BENCH);
        place(game, east);
        // The existing bench becomes RIGHT and the new east bench LEFT.
        assertEquals(ChestType.RIGHT, type(game, BENCH));
        assertEquals(ChestType.LEFT, type(game, east));

        assertTrue(game.breakBlock(east));
        assertTrue(game.level().m_8055_(east).m_60795_());
        // Breaking the east half leaves air there and turns the remaining bench back to SINGLE.
        assertEquals(ChestType.SINGLE, type(game, BENCH));
    }

    @Test
    void rightClickOpensTheWorkbenchMenuAndScreen() {
        Launcher game = new Launcher("W2");
        PortalGunWorkbenchScreen screen = open(game);
        assertTrue(menu(game) instanceof PortalGunWorkbenchMenu);
        // The client's menu copy must be the very object the screen shows.
        assertSame(menu(game).hostClientCopy(), screen.m_6262_());
        assertTrue(shows(game, "Insert Portal Gun"));
        assertTrue(shows(game, "Output"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void removingTheFlaskGivesItWithTheGunsShots(boolean shiftClick) {
        Launcher game = new Launcher("W3" + shiftClick);
        PortalGunWorkbenchScreen screen = open(game);
        put(game, screen, gun(true, 37), GUN);
        // A gun holding a flask with 37 shots offers that flask, with the same 37 shots, in
        // OUTPUT.
        assertEquals(37, PortalFlaskItem.shots(screen.m_6262_().getSlot(OUTPUT).m_7993_()));
        assertTrue(shows(game, "37 shots remaining"));

        screen.hostClickSlot(OUTPUT, 0, shiftClick);
        // A plain click leaves the flask on the cursor; a shift-click sends it into the inventory.
        ItemStack taken = shiftClick ? find(game, ModItems.PORTAL_FLASK.get()) : menu(game).m_142621_();
        // Exactly one flask exists across the inventory and cursor, so taking it made no copy.
        assertEquals(1, count(game, ModItems.PORTAL_FLASK.get()) + menu(game).m_142621_().m_41613_());
        assertEquals(37, PortalFlaskItem.shots(taken));
        // Taking the output removes the flask from the gun left in GUN.
        assertFalse(PortalGunItem.hasFlask(menu(game).getSlot(GUN).m_7993_()));
        assertTrue(menu(game).getSlot(OUTPUT).m_7993_().m_41619_());
        assertTrue(shows(game, "No flask installed"));
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void installingAFlaskGivesTheGunItsShotsAndConsumesBothInputs(boolean shiftClick) {
        Launcher game = new Launcher("W4" + shiftClick);
        PortalGunWorkbenchScreen screen = open(game);
        put(game, screen, gun(false, 0), GUN);
        put(game, screen, flask(20), FLASK);
        assertTrue(shows(game, "20 shots remaining"));

        screen.hostClickSlot(OUTPUT, 0, shiftClick);
        ItemStack taken = shiftClick ? find(game, ModItems.PORTAL_GUN.get()) : menu(game).m_142621_();
        assertTrue(PortalGunItem.hasFlask(taken));
        assertEquals(20, PortalGunItem.remainingShots(taken));
        // One gun carrying the flask's 20 shots comes out, the flask is consumed, and all three
        // service slots are left empty.
        assertEquals(1, count(game, ModItems.PORTAL_GUN.get()) + menu(game).m_142621_().m_41613_());
        assertEquals(0, count(game, ModItems.PORTAL_FLASK.get()));
        for (int slot : new int[] {GUN, FLASK, OUTPUT}) assertTrue(menu(game).getSlot(slot).m_7993_().m_41619_());
    }

    /** The six parts in the portal_gun recipe's 3x2 pattern, grid slots 3 to 8. */
    private static Item[] parts() {
        return new Item[] {ModItems.PORTAL_EMITTER.get(), ModItems.REINFORCED_GUN_CASING.get(),
                ModItems.DIMENSIONAL_TARGETING_ARRAY.get(), ModItems.FLUID_INJECTION_ASSEMBLY.get(),
                ModItems.QUANTUM_CONTROL_BOARD.get(), ModItems.STABILIZATION_COIL.get()};
    }

    @Test
    void theGridAssemblesAPortalGunWithoutFlask() {
        Launcher game = new Launcher("W5");
        PortalGunWorkbenchScreen screen = open(game);
        Item[] parts = parts();
        // Part i goes to GRID + i, filling slots 3 to 8 in the order of parts().
        for (int i = 0; i < parts.length; i++) put(game, screen, new ItemStack(parts[i]), GRID + i);
        assertTrue(screen.m_6262_().getSlot(RESULT).m_7993_().m_150930_(ModItems.PORTAL_GUN.get()));

        screen.hostClickSlot(RESULT, 0, false);
        ItemStack crafted = menu(game).m_142621_();
        assertTrue(crafted.m_150930_(ModItems.PORTAL_GUN.get()));
        assertFalse(PortalGunItem.hasFlask(crafted));
        // Taking the result clears the whole grid and the result slot.
        for (int slot = GRID; slot <= RESULT; slot++) assertTrue(menu(game).getSlot(slot).m_7993_().m_41619_());
    }

    @Test
    void shiftClickRoutesItemsAndClosingReturnsTheInputs() {
        Launcher game = new Launcher("W6");
        PortalGunWorkbenchScreen screen = open(game);
        // Shift-clicks from the inventory send each item to its own slot: the gun to GUN, the
        // flask to FLASK and a part to the first grid slot.
        screen.hostClickSlot(give(game, gun(true, 50)), 0, true);
        screen.hostClickSlot(give(game, flask(10)), 0, true);
        screen.hostClickSlot(give(game, new ItemStack(ModItems.PORTAL_EMITTER.get())), 0, true);
        assertTrue(menu(game).getSlot(GUN).m_7993_().m_150930_(ModItems.PORTAL_GUN.get()));
        assertTrue(menu(game).getSlot(FLASK).m_7993_().m_150930_(ModItems.PORTAL_FLASK.get()));
        assertTrue(menu(game).getSlot(GRID).m_7993_().m_150930_(ModItems.PORTAL_EMITTER.get()));

        // A shift-click on GUN moves the gun back into the inventory.
        screen.hostClickSlot(GUN, 0, true);
        assertEquals(1, count(game, ModItems.PORTAL_GUN.get()));
        assertTrue(menu(game).getSlot(GUN).m_7993_().m_41619_());

        game.client.hostKey(256);
        assertNull(game.client.f_91080_);
        // Closing restores the player's own menu and returns the flask and emitter left in the
        // bench, the flask keeping its 10 shots.
        assertSame(game.player().f_36095_, menu(game));
        assertEquals(1, count(game, ModItems.PORTAL_FLASK.get()));
        assertEquals(10, PortalFlaskItem.shots(find(game, ModItems.PORTAL_FLASK.get())));
        assertEquals(1, count(game, ModItems.PORTAL_EMITTER.get()));
    }

    // ---- rules and error paths ----

    @Test
    void aBenchJoinsOnlyASingleNeighbourSidesFirstElseFrontTurningBoth() {
        Launcher game = new Launcher("Pairs");
        place(game, BENCH);
        place(game, BENCH.m_121945_(Direction.EAST));
        BlockPos west = BENCH.m_121945_(Direction.WEST);
        place(game, west);
        // BENCH is already paired with the east bench, so the new west bench stays SINGLE and
        // BENCH stays RIGHT.
        assertEquals(ChestType.SINGLE, type(game, west));
        assertEquals(ChestType.RIGHT, type(game, BENCH));

        BlockPos front = west.m_121945_(Direction.NORTH);
        // The lone west bench has no free side neighbour for the new bench, so they join through
        // its front; the pair becomes LEFT and RIGHT and west now faces WEST.
        place(game, front);
        assertEquals(ChestType.LEFT, type(game, front));
        assertEquals(ChestType.RIGHT, type(game, west));
        assertEquals(Direction.WEST, game.level().m_8055_(west).m_61143_(PortalGunWorkbenchBlock.FACING));
    }

    @Test
    void serviceSlotsTakeOnlyTheirItemAndOfferNothingWithoutAMatchingPair() {
        Launcher game = new Launcher("Service");
        PortalGunWorkbenchScreen screen = open(game);
        // GUN refuses a flask, so it stays on the cursor; clicking FLASK then places it, but alone
        // it offers no output.
        put(game, screen, flask(5), GUN);
        assertTrue(menu(game).getSlot(GUN).m_7993_().m_41619_());
        screen.hostClickSlot(FLASK, 0, false);
        assertTrue(menu(game).getSlot(OUTPUT).m_7993_().m_41619_());

        // With a flask already in FLASK, a gun with its own flask makes no matching pair, so
        // OUTPUT stays empty until that flask is shift-clicked out.
        put(game, screen, gun(true, 9), GUN);
        assertTrue(menu(game).getSlot(OUTPUT).m_7993_().m_41619_());
        screen.hostClickSlot(FLASK, 0, true);
        assertEquals(9, PortalFlaskItem.shots(menu(game).getSlot(OUTPUT).m_7993_()));
        // The client's menu copy shows the same output.
        assertTrue(screen.m_6262_().getSlot(OUTPUT).m_7993_().m_150930_(ModItems.PORTAL_FLASK.get()));
    }

    @Test
    void aFullInventoryRefusesTheShiftClickedOutputAndKeepsTheInputs() {
        Launcher game = new Launcher("Full");
        PortalGunWorkbenchScreen screen = open(game);
        put(game, screen, gun(true, 12), GUN);
        Inventory inventory = game.player().m_150109_();
        // Adds flasks until the call returns false, leaving no room for the output flask.
        while (inventory.m_36054_(new ItemStack(ModItems.PORTAL_FLASK.get()))) { }

        screen.hostClickSlot(OUTPUT, 0, true);
        // The refused shift-click leaves the gun with its flask and still offers the 12-shot
        // flask.
        assertTrue(PortalGunItem.hasFlask(menu(game).getSlot(GUN).m_7993_()));
        assertEquals(12, PortalFlaskItem.shots(menu(game).getSlot(OUTPUT).m_7993_()));
    }

    @Test
    void walkingAwayClosesTheMenuAndReturnsTheInputs() {
        Launcher game = new Launcher("Away");
        PortalGunWorkbenchScreen screen = open(game);
        put(game, screen, gun(true, 3), GUN);
        game.tick(1);
        assertTrue(menu(game) instanceof PortalGunWorkbenchMenu);

        // Moves the player to x 30.5, far from the bench at x 2; the next tick closes the menu.
        game.player().m_6021_(30.5, 64, 0.5);
        game.tick(1);
        assertSame(game.player().f_36095_, menu(game));
        assertNull(game.client.f_91080_);
        // The gun that was in GUN comes back to the inventory.
        assertEquals(1, count(game, ModItems.PORTAL_GUN.get()));
    }
}
