/*
 * Starts the game through Launcher and checks that the mod's registrations and client hooks are in
 * place. It then checks that the one-time encyclopedia gift holds across logout, login and
 * respawn. The registry checks count only keys in the mod's own namespace, so any registration
 * added or removed in the mod changes the numbers expected here. The gift rests on a flag kept in
 * persistent data: one book on first login, none on relog, and none after a respawn.
 */
package dev.valralio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.registry.ModEntities;
import dev.valralio.registry.ModItems;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Keeps registry keys whose m_135827_ equals ValraLio.MOD_ID, so vanilla and other mods'
     * entries are excluded.
     */
    private static long ofMod(net.minecraftforge.registries.IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(key -> key.m_135827_().equals(ValraLio.MOD_ID)).count();
    }

    @Test
    void modLoadsItsRegistriesListenersAndClientSetup() {
        new Launcher("Loader");
        // Each expected count must be updated whenever the mod's registration code changes.
        assertEquals(11, ofMod(ForgeRegistries.BLOCKS));
        assertEquals(45, ofMod(ForgeRegistries.ITEMS));
        assertEquals(9, ofMod(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(11, ofMod(ForgeRegistries.MENU_TYPES));
        assertEquals(4, ofMod(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(12, ofMod(ForgeRegistries.SOUND_EVENTS));
        assertEquals(1, ofMod(ForgeRegistries.ENTITY_TYPES));
        // The creative tab registry is looked up by its key, not through a ForgeRegistries
        // constant.
        assertEquals(5, ofMod(ForgeRegistries.registry(new ResourceLocation("creative_mode_tab"))));
        // Eight message types are expected on the mod's main channel.
        assertEquals(8, NetworkRegistry.CHANNELS.get(ValraLio.id("main")).messageTypes().size());
        // Counts only screen factories whose menu type has a key in MENU_TYPES.
        assertEquals(11, MenuScreens.registered().keySet().stream()
                .filter(type -> ForgeRegistries.MENU_TYPES.getKey(type) != null).count());
        // Block entity and entity renderers are summed, so the six may be split either way between
        // the two maps.
        assertEquals(6, EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.size()
                + EntityRenderersEvent.RegisterRenderers.ENTITY_RENDERERS.size());
        assertEquals(4, RegisterParticleProvidersEvent.SPRITE_SETS.size());
        assertNotNull(RegisterColorHandlersEvent.Item.ITEM_COLORS.get(ModItems.CLONE_IDENTIFICATION_CHIP.get()));
        assertTrue(DefaultAttributes.hasSupplier(ModEntities.PLAYER_CLONE.get()));
    }

    /**
     * Adds up stack sizes across every slot, so a stack of two books counts as two.
     */
    private static int encyclopedias(ServerPlayer player) {
        int count = 0;
        for (int slot = 0; slot < player.m_150109_().getContainerSize(); slot++) {
            ItemStack stack = player.m_150109_().getItem(slot);
            if (stack.m_150930_(ModItems.ENCYCLOPEDIA.get())) count += stack.m_41613_();
        }
        return count;
    }

    @Test
    void firstLoginGivesOneEncyclopediaAndTheFlagSurvivesRespawn() {
        Launcher game = new Launcher("Reader");
        // The gift arrives on the first login that Launcher performs.
        assertEquals(1, encyclopedias(game.player()));

        GameProfile profile = game.player().m_36316_();
        game.server.getPlayerList().logout(game.player());
        // Relogging with the same profile must not add a second book.
        assertEquals(1, encyclopedias(game.server.getPlayerList().login(profile)));

        ServerPlayer old = game.player();
        old.hurt(old.m_269291_().magic(), 1000.0F);
        ServerPlayer respawned = game.server.getPlayerList().respawn(old, false);
        // Zero here shows that respawning gave no new book.
        assertEquals(0, encyclopedias(respawned));
        // The flag sits in the PlayerPersisted compound, the part of persistent data that carries
        // over respawn.
        assertTrue(respawned.getPersistentData().m_128469_("PlayerPersisted").m_128471_("valralio:encyclopedia_given"));
        game.server.getPlayerList().logout(respawned);
        // A further relog after the respawn still gives none.
        assertEquals(0, encyclopedias(game.server.getPlayerList().login(profile)));
    }
}
