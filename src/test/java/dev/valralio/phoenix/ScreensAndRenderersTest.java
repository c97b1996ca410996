/*
 * Checks what the client shows for the Phoenix machines: screen status text and progress
 * percentages that follow the server, loop sounds that play only while a machine works, and the
 * vat and ray block entity renderers. The two helpers look up a sound in the client's playing list
 * and render one client-side block entity into a fresh buffer source. That lets the tests count
 * vertices per render type.
 */
package dev.valralio.phoenix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.valralio.registry.ModBlockEntities;
import dev.valralio.registry.ModSounds;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class ScreensAndRenderersTest {
    /**
     * True when any playing sound is an AbstractSoundInstance for this event; other kinds of sound
     * instance never match.
     */
    static boolean looping(Launcher game, SoundEvent sound) {
        return game.client.m_91106_().playing.stream().anyMatch(s -> s instanceof AbstractSoundInstance a && a.getSoundEvent() == sound);
    }

    /**
     * Renders the client level's block entity at pos with the renderer made for type, at partial
     * tick 0 and fixed light and overlay values. The returned buffers hold whatever vertices it
     * emitted. The cast is unchecked, so pos must hold a block entity of type T.
     */
    static <T extends BlockEntity> MultiBufferSource.BufferSource render(Launcher game, BlockEntityType<T> type, BlockPos pos) {
        @SuppressWarnings("unchecked")
        T client = (T) game.client.f_91073_.m_7702_(pos);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderers.create(type).m_6922_(client, 0.0F, new PoseStack(), buffers, 0xF000F0, OverlayTexture.f_118083_);
        return buffers;
    }

    /**
     * Percentages are elapsed ticks over the total: 100 of the mixer's 200 ticks is 50%, 600 of
     * the synthesizer's 1200 ticks for button 4 is 50%, and 300 of the vat's 600 ticks is 50%.
     * Each loop sound is heard at the halfway point and is gone once that machine finishes.
     */
    @Test
    void machineScreensShowTheServersStatusAndProgressWhileTheirLoopSoundPlays() {
        Launcher game = new Launcher("Watcher");
        AbstractContainerScreen<?> mixer = Phoenix.startMixer(game, Phoenix.bloodSampleOfPlayer(game));
        game.tick(100);
        assertTrue(Phoenix.shows(game, "Replicating", "50%"));
        assertTrue(looping(game, ModSounds.BIOLOGICAL_REPLICATION_MIXER_WORKING.get()));
        game.tick(100);
        assertTrue(Phoenix.shows(game, "Collect biomass"));
        assertFalse(looping(game, ModSounds.BIOLOGICAL_REPLICATION_MIXER_WORKING.get()));

        Phoenix.startSynthesizer(game, Phoenix.takeOut(game, mixer, 1), 4);
        game.tick(600);
        assertTrue(Phoenix.shows(game, "Synthesizing", "50%"));
        assertTrue(looping(game, ModSounds.EMBRYONIC_SYNTHESIZER_WORKING.get()));
        game.tick(600);
        assertFalse(looping(game, ModSounds.EMBRYONIC_SYNTHESIZER_WORKING.get()));

        // The open screen at this point is the one startSynthesizer opened, so its output slot 1
        // holds the embryo.
        ItemStack embryo = Phoenix.takeOut(game, (AbstractContainerScreen<?>) game.client.f_91080_, 1);
        Phoenix.fillVat(game, embryo);
        Phoenix.placeRay(game);
        game.tick(300);
        assertTrue(Phoenix.shows(game, "Developing", "50%"));
        game.tick(300);
        assertTrue(Phoenix.shows(game, "Development complete", "100%"));
    }

    /**
     * At 300 ticks a player embryo renders with entity_translucent and a rabbit embryo with
     * entity_box. The powered ray draws lightning while its loop plays.
     */
    @Test
    void vatAndRayRenderersDrawTheGrowingBodyAndTheBoltAndTheRayHums() {
        Launcher game = new Launcher("Sitter");
        Phoenix.fillVatFrom(game, Phoenix.bloodSampleOfPlayer(game), 4);
        Phoenix.placeRay(game);
        game.tick(300);
        assertTrue(render(game, ModBlockEntities.PHOENIX_GROWTH_VAT.get(), Phoenix.VAT).vertexCount("entity_translucent") > 0);
        assertTrue(render(game, ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), Phoenix.RAY).vertexCount("lightning") > 0);
        assertTrue(looping(game, ModSounds.CELLULAR_DEVELOPMENT_RAY_WORKING.get()));
        // After rejoin, rendering the ray again is followed by its loop playing again. 300 more
        // ticks reach the vat's 600, after which the ray is silent and draws no vertices.
        game.rejoin();
        render(game, ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), Phoenix.RAY);
        assertTrue(looping(game, ModSounds.CELLULAR_DEVELOPMENT_RAY_WORKING.get()));
        game.tick(300);
        assertFalse(looping(game, ModSounds.CELLULAR_DEVELOPMENT_RAY_WORKING.get()));
        assertTrue(render(game, ModBlockEntities.CELLULAR_DEVELOPMENT_RAY.get(), Phoenix.RAY).vertexCount() == 0);

        Launcher second = new Launcher("Hutch");
        ItemStack sample = Phoenix.bloodSampleOf(second, SyringeTest.spawn(second, EntityType.RABBIT));
        // Button 0 gives the rabbit 400 ticks of synthesis.
        Phoenix.fillVatFrom(second, sample, 0);
        Phoenix.placeRay(second);
        second.tick(300);
        assertTrue(render(second, ModBlockEntities.PHOENIX_GROWTH_VAT.get(), Phoenix.VAT).vertexCount("entity_box") > 0);
    }
}
