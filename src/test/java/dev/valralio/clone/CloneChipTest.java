/*
 * Covers the clone identification chip. A blank chip used on the player's own new clone becomes
 * that clone's chip. The clone menu takes that chip into socket slot 41 and renames the clone.
 * Sneak-using a blank chip pairs a chosen clone, and the inventory socket takes and returns the
 * player chip. The last two tests cover refusals: another controller's clone, a clone that already
 * has a chip, a clone with no installed chip, and a socket given the wrong chip.
 */
package dev.valralio.clone;

import static dev.valralio.clone.CloneWorld.MAIN;
import static dev.valralio.clone.CloneWorld.chips;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.ClientPlayerChipState;
import dev.valralio.client.CloneLinkScreen;
import dev.valralio.client.PlayerCloneScreen;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class CloneChipTest {
    @Test
    void c3BlankChipOnOwnNewCloneGivesItsCloneChip() {
        Launcher game = new Launcher("ChipMaker");
        PlayerCloneEntity clone = CloneWorld.clone(game, 2.5, 0.5);
        game.hold(MAIN, chips(1));
        game.interact(clone, MAIN);
        // The held stack now matches this clone, and its name joins the player's name with the
        // clone label.
        assertTrue(clone.acceptsChip(game.player().m_21205_()));
        assertEquals("ChipMaker Clone — Clone Chip", game.player().m_21205_().getHoverName().getString());
    }

    @Test
    void c4CloneMenuTakesItsChipAndRenamePacketRenames() {
        Launcher game = new Launcher("Dresser");
        PlayerCloneEntity clone = CloneWorld.clone(game, 2.5, 0.5);
        game.hold(MAIN, chips(1));
        game.interact(clone, MAIN);
        game.interact(clone, MAIN);
        PlayerCloneScreen screen = assertInstanceOf(PlayerCloneScreen.class, game.client.f_91080_);
        // 42 clone slots followed by the player's 36 inventory slots.
        assertEquals(42 + 36, screen.m_6262_().f_38839_.size());
        assertTrue(game.client.hostRender(0, 0).hasText("UNLINKED"));

        // Picks up the stack at menu index 69, in the player part that starts at 42, and puts it
        // into clone slot 41, the socket.
        screen.hostClickSlot(69, 0, false);
        screen.hostClickSlot(41, 0, false);
        assertTrue(clone.isControlled());
        GuiGraphics shown = game.client.hostRender(0, 0);
        // Both words are checked because LINKED is part of UNLINKED.
        assertTrue(shown.hasText("LINKED") && !shown.hasText("UNLINKED"));
        // type jumps to the end of the field first, so the text is appended after the current
        // name.
        CloneWorld.type(game, " Alpha");
        CloneWorld.press(game, "SAVE NAME");
        assertEquals("Dresser Clone Alpha", clone.cloneName());
    }

    @Test
    void c5SneakUseOfBlankChipPairsTheChosenClone() {
        Launcher game = new Launcher("Pairer");
        PlayerCloneEntity clone = CloneWorld.clone(game, 2.5, 0.5);
        // One blank chip is used up on the clone; the other stays for pairing.
        game.hold(MAIN, chips(2));
        game.interact(clone, MAIN);
        // Pairing lists only clones with an installed chip, so the socket is filled first.
        CloneWorld.install(game, clone);
        game.sneak(true);
        game.useItem(MAIN);
        assertInstanceOf(CloneLinkScreen.class, game.client.f_91080_);
        CloneWorld.press(game, "Pairer Clone");
        // samePair checks the held chip against the clone's id, pair id and the player role.
        assertTrue(CloneChipData.samePair(game.player().m_21205_(), clone.cloneId(), clone.pairId(), "player"));
    }

    @Test
    void c6InventorySocketInsertsRemovesAndShiftInsertsThePlayerChip() {
        Launcher game = new Launcher("Socketer");
        CloneWorld.link(game, CloneWorld.clone(game, 2.5, 0.5));
        // The first click moves the held player chip into the socket, on the server and in the
        // client state alike.
        InventoryScreen screen = CloneWorld.clickSocket(game);
        assertTrue(CloneChipData.isRole(CloneChipData.playerChip(game.player()), "player"));
        assertTrue(CloneChipData.isRole(ClientPlayerChipState.get(), "player"));
        assertTrue(game.player().m_21205_().m_41619_());

        // A second click puts it back in the hand.
        CloneWorld.clickSocket(game);
        assertTrue(CloneChipData.playerChip(game.player()).m_41619_());
        assertTrue(ClientPlayerChipState.get().m_41619_());
        assertTrue(CloneChipData.isRole(game.player().m_21205_(), "player"));

        game.client.shiftDown = true;
        // Shift-clicks the slot at 12, 146 inside the screen; the player chip there must go
        // straight to the socket.
        game.client.hostClick(screen.getGuiLeft() + 12, screen.getGuiTop() + 146, 0);
        game.client.shiftDown = false;
        // One tick lets the client state catch up before the checks.
        game.tick(1);
        assertTrue(CloneChipData.isRole(ClientPlayerChipState.get(), "player"));
        assertTrue(game.player().m_21205_().m_41619_());
    }

    @Test
    void blankChipsLinkOnlyOwnNewClonesAndPairOnlyOnceAnInstalledChip() {
        Launcher game = new Launcher("Picky");
        PlayerCloneEntity foreign = CloneWorld.clone(game, 2.5, 0.5, UUID.randomUUID());
        PlayerCloneEntity own = CloneWorld.clone(game, -2.5, 0.5);
        game.hold(MAIN, chips(4));
        game.interact(foreign, MAIN);
        // A clone whose controller is a random UUID refuses the chip.
        assertTrue(RemoteControlTest.lastMessage(game).contains("belongs to another subject"));
        game.interact(own, MAIN);
        game.interact(own, MAIN);
        // A second use on the same clone is refused, and only one of the four chips was spent.
        assertTrue(RemoteControlTest.lastMessage(game).contains("already been assigned"));
        assertEquals(3, game.player().m_21205_().m_41613_());

        game.sneak(true);
        game.useItem(MAIN);
        // No clone has an installed chip yet, so the list is empty; key 256 (Escape) then closes
        // it.
        assertTrue(game.client.hostRender(0, 0).hasText("No eligible linked clones nearby"));
        game.client.hostKey(256);
        CloneWorld.install(game, own);
        game.useItem(MAIN);
        CloneWorld.press(game, own.cloneName());
        // Once paired, the clone is no longer offered; of the four chips, one went to the clone
        // chip and one to the pairing.
        game.useItem(MAIN);
        assertTrue(game.client.hostRender(0, 0).hasText("No eligible linked clones nearby"));
        assertEquals(2, game.player().m_21205_().m_41613_());
    }

    @Test
    void socketsTakeOnlyTheMatchingChip() {
        Launcher game = new Launcher("Fitter");
        PlayerCloneEntity first = CloneWorld.clone(game, 2.5, 0.5), second = CloneWorld.clone(game, -2.5, 0.5);
        game.hold(MAIN, chips(1));
        game.interact(first, MAIN);
        // The player holds first's clone chip, not a player chip, so the socket stays empty.
        CloneWorld.clickSocket(game);
        assertTrue(CloneChipData.playerChip(game.player()).m_41619_());
        game.client.hostKey(256);

        game.interact(second, MAIN);
        PlayerCloneScreen screen = (PlayerCloneScreen) game.client.f_91080_;
        screen.hostClickSlot(69, 0, false);
        screen.hostClickSlot(41, 0, false);
        // The refused chip goes back to index 69; a shift-click then moves it into clone slot 9
        // instead of the socket.
        screen.hostClickSlot(69, 0, false);
        screen.hostClickSlot(69, 0, true);
        assertTrue(second.cloneInventory().m_8020_(41).m_41619_());
        assertTrue(CloneChipData.isRole(second.cloneInventory().m_8020_(9), "clone"));
    }
}
