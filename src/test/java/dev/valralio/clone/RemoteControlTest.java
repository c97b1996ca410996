/*
 * Tests remote control through vats. The player enters the empty ENTRY vat and picks a clone
 * stored in STORE; after 84 ticks of rerouting, the player acts from that clone's body and
 * inventory while the original body stays in ENTRY. Returning by the vat button, or by dying in
 * the clone, restores the original position and items. storedClone and enter are the shared setup.
 * The other tests cover the unbreakable occupied vat, wrong-vat refusals and sessions that outlast
 * a rejoin.
 */
package dev.valralio.clone;

import static dev.valralio.clone.CloneWorld.MAIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.RemoteControlScreen;
import dev.valralio.client.ReroutingScreen;
import dev.valralio.machine.CloneVatBlockEntity;
import dev.valralio.network.CloneVatActionPacket;
import dev.valralio.network.PortalNetwork;
import dev.valralio.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class RemoteControlTest {
    /**
     * Both positions are on the floor that CloneWorld.floor builds, six apart on x.
     */
    static final BlockPos ENTRY = new BlockPos(4, 64, 0), STORE = new BlockPos(-2, 64, 0);

    /** A working pair whose clone (with an iron ingot) the player has stored in the STORE vat. */
    static PlayerCloneEntity storedClone(Launcher game) {
        // The floor comes first so the clone can walk to the vat.
        CloneWorld.floor(game);
        CloneWorld.placeVat(game, ENTRY);
        CloneWorld.placeVat(game, STORE);
        // The clone starts at 0.5, 3.5, close to STORE at x -2.
        PlayerCloneEntity clone = CloneWorld.clone(game, 0.5, 3.5);
        CloneWorld.link(game, clone);
        CloneWorld.socket(game);
        // Iron in slot 0 lets tests see that the player took over the clone's inventory.
        clone.cloneInventory().m_6836_(0, new ItemStack(Items.IRON_INGOT));
        game.useItemOn(STORE, Direction.EAST, MAIN);
        // Pressing the entry sends the clone to STORE; 60 ticks let it walk in, and key 256
        // (Escape) closes the screen.
        CloneWorld.press(game, clone.cloneName() + "  >");
        game.tick(60);
        game.client.hostKey(256);
        assertTrue(vat(game, STORE).occupied());
        return clone;
    }

    static CloneVatBlockEntity vat(Launcher game, BlockPos pos) {
        return (CloneVatBlockEntity) game.level().m_7702_(pos);
    }

    /** At the ENTRY vat: Enter vat, then the stored clone from the list; the rerouting runs out. */
    static void enter(Launcher game, String cloneName, int ticks) {
        game.useItemOn(ENTRY, Direction.WEST, MAIN);
        game.client.hostRender(0, 0);
        CloneWorld.press(game, "Enter vat");
        assertInstanceOf(RemoteControlScreen.class, game.client.f_91080_);
        assertTrue(game.client.hostRender(0, 0).hasText("Choose a stored clone to control"));
        CloneWorld.press(game, cloneName);
        // Callers choose ticks: 1 to see the rerouting screen, 84 to finish the reroute, 40 to
        // stop halfway.
        game.tick(ticks);
    }

    @Test
    void c8EnterVatControlsTheStoredCloneAndReturnsByHand() {
        Launcher game = new Launcher("Pilot");
        PlayerCloneEntity clone = storedClone(game);
        game.player().m_150109_().m_6836_(5, new ItemStack(Items.GOLD_INGOT));
        // Gold in slot 5 belongs to the original body; it must vanish while the player is in the
        // clone and come back later.
        enter(game, clone.cloneName(), 1);
        assertInstanceOf(ReroutingScreen.class, game.client.f_91080_);
        // 1 + 83 = 84 ticks finishes the reroute, and ENTRY then holds the original body.
        game.tick(83);
        assertTrue(vat(game, ENTRY).isRemoteBody());
        // The player now stands at STORE's x + 0.5 and carries the clone's iron.
        assertEquals(STORE.m_123341_() + 0.5, game.player().getX(), 1.0E-6);
        assertTrue(game.player().m_150109_().m_8020_(0).m_150930_(Items.IRON_INGOT));
        assertTrue(game.player().m_150109_().m_8020_(5).m_41619_());

        game.useItemOn(ENTRY, Direction.WEST, MAIN);
        assertTrue(game.client.hostRender(0, 0).hasText("Original body stored"));
        CloneWorld.press(game, "Return to body");
        // The way back also takes 84 ticks, and the clone returns to STORE with its id.
        game.tick(84);
        assertFalse(RemoteControlManager.isRemote(game.player()));
        assertFalse(vat(game, ENTRY).occupied());
        assertEquals(clone.cloneId(), vat(game, STORE).storedClone().m_128461_("CloneId"));
        assertTrue(game.player().m_150109_().m_8020_(5).m_150930_(Items.GOLD_INGOT));
        assertEquals(ENTRY.m_123341_() + 0.5, game.player().getX(), 1.0E-6);
    }

    @Test
    void c9TheVatHoldingTheOriginalBodyCannotBeBroken() {
        Launcher game = new Launcher("Sleeper");
        enter(game, storedClone(game).cloneName(), 84);
        // Neither the vat nor its top barrier breaks while the body is inside.
        assertFalse(game.breakBlock(ENTRY));
        assertFalse(game.breakBlock(ENTRY.m_6630_(2)));
        assertTrue(game.level().m_8055_(ENTRY).m_60713_(ModBlocks.CLONE_VAT.get()));
        assertTrue(vat(game, ENTRY).isRemoteBody());
    }

    @Test
    void dyingInTheControlledCloneReturnsToTheOriginalBodyWithASpentChip() {
        Launcher game = new Launcher("Diver");
        PlayerCloneEntity clone = storedClone(game);
        game.player().m_150109_().m_6836_(5, new ItemStack(Items.GOLD_INGOT));
        enter(game, clone.cloneName(), 84);
        // The fatal hit is intercepted; after 84 ticks the player is back at ENTRY with the gold,
        // the chip is spent and both vats are empty.
        game.player().hurt(game.player().m_269291_().magic(), 1000.0F);
        assertTrue(game.player().m_6084_());
        game.tick(84);
        assertEquals(ENTRY.m_123341_() + 0.5, game.player().getX(), 1.0E-6);
        assertTrue(game.player().m_150109_().m_8020_(5).m_150930_(Items.GOLD_INGOT));
        assertTrue(CloneChipData.isRole(CloneChipData.playerChip(game.player()), "spent"));
        assertFalse(RemoteControlManager.isRemote(game.player()));
        assertFalse(vat(game, ENTRY).occupied());
        assertFalse(vat(game, STORE).occupied());
    }

    @Test
    void entryNeedsAnEmptyVatAndTheWayBackNeedsTheOriginalBodysVat() {
        Launcher game = new Launcher("Wrong");
        PlayerCloneEntity clone = storedClone(game);
        // Sends OPEN_REMOTE straight to the occupied STORE vat to reach the empty-vat check.
        PortalNetwork.CHANNEL.sendToServer(new CloneVatActionPacket(STORE, CloneVatActionPacket.OPEN_REMOTE, 0, ""));
        assertTrue(lastMessage(game).contains("must be empty"));
        assertFalse(RemoteControlManager.isRemote(game.player()));

        enter(game, clone.cloneName(), 84);
        // While remote, Enter vat at STORE is refused because ENTRY holds the body.
        game.useItemOn(STORE, Direction.EAST, MAIN);
        game.client.hostRender(0, 0);
        CloneWorld.press(game, "Enter vat");
        assertTrue(lastMessage(game).contains("Use the vat holding your original body"));
        assertFalse(RerouteManager.isRerouting(game.player()));
    }

    @Test
    void socketPendingRerouteAndRemoteSessionOutlastLogoutAndLogin() {
        Launcher game = new Launcher("Commuter");
        PlayerCloneEntity clone = storedClone(game);
        // 40 ticks leaves the reroute half done when the player rejoins.
        enter(game, clone.cloneName(), 40);
        game.rejoin();
        game.tick(1);
        assertInstanceOf(ReroutingScreen.class, game.client.f_91080_);
        // The pending reroute resumes: 40 + 1 + 43 = 84 ticks in all.
        game.tick(43);
        assertNull(game.client.f_91080_);
        assertEquals(STORE.m_123341_() + 0.5, game.player().getX(), 1.0E-6);
        assertTrue(game.player().m_150109_().m_8020_(0).m_150930_(Items.IRON_INGOT));

        // A second rejoin keeps both the remote session and the socketed player chip.
        game.rejoin();
        assertTrue(RemoteControlManager.isRemote(game.player()));
        assertTrue(CloneChipData.isRole(CloneChipData.playerChip(game.player()), "player"));
    }

    static String lastMessage(Launcher game) {
        var messages = game.player().clientMessages;
        // Expects at least one message; with an empty list, get(-1) throws.
        return messages.get(messages.size() - 1).text().getString();
    }
}
