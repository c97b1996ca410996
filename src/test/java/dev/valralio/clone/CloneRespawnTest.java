/*
 * Checks death rerouting. With a working chip pair, a fatal hit moves the player into the clone
 * after a fixed delay instead of ending in death. The player takes over the clone's inventory, and
 * the player chip is left spent. The second test reroutes from a clone stored in a vat, then shows
 * that a second death with the spent chip is an ordinary death. played searches the sounds the
 * client host recorded.
 */
package dev.valralio.clone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.ReroutingScreen;
import dev.valralio.registry.ModSounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class CloneRespawnTest {
    static boolean played(Launcher game, SoundEvent sound) {
        // Casts every recorded sound to SimpleSoundInstance, so any other kind in the list would
        // throw.
        return game.client.m_91106_().played.stream().anyMatch(s -> ((SimpleSoundInstance) s).getSoundEvent() == sound);
    }

    @Test
    void c7DeathWithWorkingPairReroutesIntoTheClone() {
        Launcher game = new Launcher("Phoenix");
        CloneWorld.floor(game);
        PlayerCloneEntity clone = CloneWorld.clone(game, 6.5, 6.5);
        CloneWorld.link(game, clone);
        CloneWorld.socket(game);
        clone.cloneInventory().m_6836_(3, new ItemStack(Items.IRON_INGOT, 5));
        game.player().m_150109_().m_6836_(8, new ItemStack(Items.GOLD_INGOT));
        game.tick(20);

        ServerPlayer player = game.player();
        double x = clone.getX(), z = clone.getZ();
        player.hurt(player.m_269291_().magic(), 1000.0F);
        // m_6084_ stays true after the 1000-point hit because the reroute intercepts the death.
        assertTrue(player.m_6084_());
        // While rerouting, the player waits in spectator mode and the clone body is already
        // removed.
        assertEquals(GameType.SPECTATOR, player.gameMode.getGameModeForPlayer());
        assertTrue(clone.isRemoved());
        game.tick(1);
        assertInstanceOf(ReroutingScreen.class, game.client.f_91080_);
        assertTrue(played(game, ModSounds.REROUTING.get()));
        assertTrue(game.client.hostRender(0, 0).hasText("REROUTING"));

        // 1 + 82 = 83 ticks: the screen is still up; at 84 it is gone, which fixes the rerouting
        // length.
        game.tick(82);
        assertInstanceOf(ReroutingScreen.class, game.client.f_91080_);
        game.tick(1);
        assertNull(game.client.f_91080_);
        assertTrue(played(game, ModSounds.REROUTING_ARRIVAL.get()));
        // The player lands at the clone's x and z read before the death.
        assertEquals(x, player.getX(), 1.0E-6);
        assertEquals(z, player.getZ(), 1.0E-6);
        // The clone's inventory replaces the player's: slot 3 holds its 5 iron, and the gold in
        // slot 8 is gone.
        assertEquals(5, player.m_150109_().m_8020_(3).m_41613_());
        assertTrue(player.m_150109_().m_8020_(8).m_41619_());
        assertTrue(CloneChipData.isRole(CloneChipData.playerChip(player), "spent"));
    }

    @Test
    void deathRespawnsInAStoredCloneOnceThenTheSpentChipLeavesAnOrdinaryDeath() {
        Launcher game = new Launcher("Twice");
        RemoteControlTest.storedClone(game);
        ServerPlayer player = game.player();
        player.hurt(player.m_269291_().magic(), 1000.0F);
        // The vat empties at the moment of death, before the 84-tick delay.
        assertFalse(RemoteControlTest.vat(game, RemoteControlTest.STORE).occupied());
        game.tick(84);
        assertEquals(RemoteControlTest.STORE.m_123341_() + 0.5, player.getX(), 1.0E-6);
        assertTrue(player.m_150109_().m_8020_(0).m_150930_(Items.IRON_INGOT));
        assertTrue(player.m_6084_());

        // After 60 more ticks, the spent chip no longer catches a fatal hit.
        game.tick(60);
        player.hurt(player.m_269291_().magic(), 1000.0F);
        assertTrue(player.isDeadOrDying());
        assertTrue(player.m_150109_().m_8020_(0).m_41619_());
        assertFalse(RerouteManager.isRerouting(player));
    }
}
