/*
 * Walks the Operation Phoenix chain stage by stage through the Phoenix helper: syringe sample,
 * mixer biomass, synthesizer embryo, filled vat, ray development and clone release. Each test
 * builds a fresh Launcher game under its own player name and repeats every earlier stage it needs,
 * so no test depends on another test's world. The assertions pin the item kinds, the subject UUID
 * carried along the chain, the names shown and exact tick counts.
 */
package dev.valralio.phoenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.registry.ModItems;

import dev.valralio.client.PhoenixGrowthVatScreen;
import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.machine.PhoenixGrowthVatBlockEntity;
import dev.valralio.registry.ModBlocks;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class ChainTest {
    /**
     * The mixer runs 200 ticks once powered. The biomass keeps the subject's UUID under
     * PhoenixSubjectUuid and is named after the player, so a player called Mixer yields Mixer's
     * Genetic Biomass.
     */
    @Test
    void mixerTurnsAPoweredBloodSampleIntoBiomassIn200Ticks() {
        Launcher game = new Launcher("Mixer");
        ItemStack biomass = Phoenix.mix(game, Phoenix.bloodSampleOfPlayer(game));
        assertTrue(biomass.m_150930_(ModItems.GENETIC_BIOMASS.get()));
        assertEquals(game.playerId, biomass.m_41783_().m_128342_("PhoenixSubjectUuid"));
        assertEquals("Mixer's Genetic Biomass", biomass.getHoverName().getString());
    }

    /**
     * Button 4 picks 20 + 10 × 4 = 60 seconds, which Phoenix.synthesize waits as 20 × 60 = 1200
     * ticks. That is the duration this player subject needs, so the result is a viable embryo
     * named after the player.
     */
    @Test
    void synthesizerMakesAViableEmbryoAtTheSubjectsDuration() {
        Launcher game = new Launcher("Embryo");
        ItemStack biomass = Phoenix.mix(game, Phoenix.bloodSampleOfPlayer(game));
        ItemStack embryo = Phoenix.synthesize(game, biomass, 4);
        assertTrue(embryo.m_150930_(ModItems.VIABLE_EMBRYO.get()));
        assertEquals("Embryo's Viable Embryo", embryo.getHoverName().getString());
    }

    /**
     * Placing the vat fills the two blocks above it with VAT_BARRIER. fillVatFrom opens the menu
     * by clicking the lower barrier, yet the embryo and both flasks end up in the vat's block
     * entity. With no ray placed, the screen reads Awaiting ray.
     */
    @Test
    void vatPlacedBuildsTwoBarriersAndTakesEmbryoAndFluidsThroughItsMenu() {
        Launcher game = new Launcher("Vat");
        Phoenix.fillVatFrom(game, Phoenix.bloodSampleOfPlayer(game), 4);
        assertTrue(game.level().m_8055_(Phoenix.VAT.m_6630_(1)).m_60713_(ModBlocks.VAT_BARRIER.get()));
        assertTrue(game.level().m_8055_(Phoenix.VAT.m_6630_(2)).m_60713_(ModBlocks.VAT_BARRIER.get()));
        PhoenixGrowthVatBlockEntity vat = (PhoenixGrowthVatBlockEntity) game.level().m_7702_(Phoenix.VAT);
        assertTrue(vat.hasViableEmbryo());
        assertTrue(vat.hasBothFlasks());
        assertTrue(Phoenix.shows(game, "Awaiting ray"));
        // After hostKey(256) no screen is open, so opening the vat block itself must bring up a
        // new PhoenixGrowthVatScreen.
        game.client.hostKey(256);
        assertNull(game.client.f_91080_);
        assertTrue(Phoenix.open(game, Phoenix.VAT) instanceof PhoenixGrowthVatScreen);
    }

    /**
     * The ray needs exactly 600 ticks. At 599 the counter reads 599 and growth fluid still sits in
     * slot 1; only the 600th tick completes development and empties both fluid slots 1 and 2.
     */
    @Test
    void poweredRayFacingTheVatDevelopsItIn600TicksUsingUpTheFluids() {
        Launcher game = new Launcher("Ray");
        Phoenix.fillVatFrom(game, Phoenix.bloodSampleOfPlayer(game), 4);
        Phoenix.placeRay(game);
        PhoenixGrowthVatBlockEntity vat = (PhoenixGrowthVatBlockEntity) game.level().m_7702_(Phoenix.VAT);
        game.tick(599);
        assertEquals(599, vat.developmentTicks());
        assertTrue(vat.getItem(1).m_150930_(ModItems.PHOENIX_GROWTH_FLUID.get()));
        game.tick(1);
        assertTrue(vat.isDevelopmentComplete());
        assertTrue(vat.getItem(1).m_41619_() && vat.getItem(2).m_41619_());
    }

    /**
     * Covers both release paths: a player sample yields one PlayerCloneEntity with the donor's
     * UUID, and an animal sample yields that animal with its wool color.
     */
    @Test
    void releaseCloneGivesAPlayerCloneOrTheAnimalWithItsTraits() {
        Launcher game = new Launcher("Original");
        AbstractContainerScreen<?> screen = Phoenix.grow(game, Phoenix.bloodSampleOfPlayer(game), 4);
        Phoenix.pressRelease(game, screen);
        // The search box is the vat's block grown by 3 in every direction, and exactly one clone
        // is expected inside it.
        List<PlayerCloneEntity> clones = game.level().m_45976_(PlayerCloneEntity.class, new AABB(Phoenix.VAT).m_82400_(3));
        assertEquals(1, clones.size());
        assertEquals(game.playerId, clones.get(0).subjectUuid());

        Launcher second = new Launcher("Shepherd");
        Sheep sheep = SyringeTest.spawn(second, EntityType.SHEEP);
        sheep.m_29855_(DyeColor.LIME);
        ItemStack sample = Phoenix.bloodSampleOf(second, sheep);
        // The original sheep was spawned at (2.5, 64, 0.5), inside the same 3-block box around the
        // vat at (0, 64, 3). The count of one checked below therefore relies on this call being
        // made on the sheep right after sampling.
        sheep.m_146870_();
        // Button 2 means 20 × (20 + 10 × 2) = 800 ticks of synthesis for the sheep.
        screen = Phoenix.grow(second, sample, 2);
        Phoenix.pressRelease(second, screen);
        List<Sheep> sheepClones = second.level().m_45976_(Sheep.class, new AABB(Phoenix.VAT).m_82400_(3));
        assertEquals(1, sheepClones.size());
        assertEquals(DyeColor.LIME, sheepClones.get(0).m_29874_());
    }
}
