/*
 * Checks the rules and refusals along the Phoenix chain rather than its main path. It covers the
 * last syringe in a stack, what the mixer accepts and waits for, the synthesizer's duration choice
 * and failed embryo, the ray's power, line of sight and range, and the vat's room, breakage and
 * release gate. Each test drives the machines through the Phoenix helpers in a fresh Launcher
 * game. It reads status text from the rendered screen or counters from the block entity.
 */
package dev.valralio.phoenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.clone.PlayerCloneEntity;
import dev.valralio.machine.BiologicalReplicationMixerBlock;
import dev.valralio.machine.PhoenixGrowthVatBlockEntity;
import dev.valralio.registry.ModItems;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Each use consumes a one-item syringe stack, once on the player and once on a pig. The hand
     * ends empty yet two samples sit in the inventory, so the last syringe still produces its
     * sample.
     */
    @Test
    void theLastSyringeInTheHandStillGivesItsSample() {
        Launcher game = new Launcher("Nurse");
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        game.useItem(InteractionHand.MAIN_HAND);
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        game.interact(SyringeTest.spawn(game, EntityType.PIG), InteractionHand.MAIN_HAND);
        assertTrue(game.player().m_21205_().m_41619_());
        assertEquals(2, SyringeTest.samples(game.player()).size());
    }

    /**
     * An empty syringe is refused, leaving Insert blood sample on screen. A sample with no power
     * idles at 0% through 200 ticks. Power here comes from a lever on the west side, not the
     * redstone block that power() puts on the east.
     */
    @Test
    void mixerTakesOnlySamplesAndWaitsForLeverPowerAndAnEmptyOutput() {
        Launcher game = new Launcher("Lab");
        ItemStack sample = Phoenix.bloodSampleOfPlayer(game);
        Phoenix.place(game, ModItems.BIOLOGICAL_REPLICATION_MIXER.get(), Phoenix.MIXER);
        AbstractContainerScreen<?> screen = Phoenix.open(game, Phoenix.MIXER);
        Phoenix.shiftIn(game, screen, new ItemStack(ModItems.EMPTY_SYRINGE.get()));
        assertTrue(Phoenix.shows(game, "Insert blood sample"));
        Phoenix.shiftIn(game, screen, sample);
        game.tick(200);
        assertTrue(Phoenix.shows(game, "Awaiting redstone", "0%"));

        BlockPos lever = Phoenix.MIXER.m_121945_(Direction.WEST);
        game.level().m_7731_(lever, Blocks.LEVER.m_49966_().m_61124_(BlockStateProperties.f_61448_, true), 3);
        // 200 powered ticks finish the first sample, so the output slot now holds biomass.
        game.tick(200);
        // The second sample then stays at 0% for 100 ticks because the output is still occupied.
        Phoenix.shiftIn(game, screen, Phoenix.bloodSampleOfPlayer(game));
        game.tick(100);
        assertTrue(Phoenix.shows(game, "Collect biomass", "0%"));
        // Setting the lever back to its default state switches it off, and the mixer's POWERED
        // property is already false with no tick run in between.
        game.level().m_7731_(lever, Blocks.LEVER.m_49966_(), 3);
        assertFalse(game.level().m_8055_(Phoenix.MIXER).m_61143_(BiologicalReplicationMixerBlock.POWERED));
    }

    /**
     * With biomass and power but no duration chosen, the synthesizer stays at 0% and shows Select
     * duration. Button 0 is 20 × (20 + 10 × 0) = 400 ticks, which the 400-tick wait covers
     * exactly. For this player subject that is the wrong duration, so the output is a
     * FAILED_EMBRYO.
     */
    @Test
    void synthesizerWaitsForADurationAndAWrongOneGivesAFailedEmbryoThatBreakingItDrops() {
        Launcher game = new Launcher("Wrong");
        ItemStack biomass = Phoenix.mix(game, Phoenix.bloodSampleOfPlayer(game));
        Phoenix.place(game, ModItems.EMBRYONIC_SYNTHESIZER.get(), Phoenix.SYNTHESIZER);
        AbstractContainerScreen<?> screen = Phoenix.open(game, Phoenix.SYNTHESIZER);
        Phoenix.shiftIn(game, screen, biomass);
        Phoenix.power(game, Phoenix.SYNTHESIZER);
        game.tick(400);
        assertTrue(Phoenix.shows(game, "Select duration", "0%"));
        Phoenix.pressDuration(game, screen, 0);
        game.tick(400);
        assertTrue(game.breakBlock(Phoenix.SYNTHESIZER));
        // Breaking the block drops its contents as item entities within 2 blocks. The first one
        // found is taken as the embryo, and its m_41782_ check must be false.
        ItemStack embryo = game.level().m_45976_(ItemEntity.class, new AABB(Phoenix.SYNTHESIZER).m_82400_(2)).get(0).m_32055_();
        assertTrue(embryo.m_150930_(ModItems.FAILED_EMBRYO.get()));
        assertFalse(embryo.m_41782_());
    }

    /**
     * The ray sits at RAY (0, 64, 9), six blocks south of the vat at (0, 64, 3). Each 5-tick step
     * checks one condition: a clear powered path counts 5, an iron block at (0, 64, 6) stops it,
     * removing the east redstone block unpowers it, 13 blocks away is out of range, and 12 blocks
     * away counts again for a total of 10.
     */
    @Test
    void rayDevelopsOnlyWhenPoweredWithAClearPathOfAtMost12Blocks() {
        Launcher game = new Launcher("Optics");
        Phoenix.fillVatFrom(game, Phoenix.bloodSampleOfPlayer(game), 4);
        PhoenixGrowthVatBlockEntity vat = (PhoenixGrowthVatBlockEntity) game.level().m_7702_(Phoenix.VAT);
        Phoenix.placeRay(game);
        game.tick(5);
        BlockPos between = Phoenix.VAT.m_5484_(Direction.SOUTH, 3);
        game.level().m_7731_(between, Blocks.IRON_BLOCK.m_49966_(), 3);
        game.tick(5);
        assertEquals(5, vat.developmentTicks());

        game.level().m_7731_(between, Blocks.AIR.m_49966_(), 3);
        game.level().m_7731_(Phoenix.RAY.m_121945_(Direction.EAST), Blocks.AIR.m_49966_(), 3);
        game.tick(5);
        assertEquals(5, vat.developmentTicks());

        game.level().m_7731_(Phoenix.RAY, Blocks.AIR.m_49966_(), 3);
        // VAT plus 13 south is (0, 64, 16), and its northern neighbour (0, 64, 15) is exactly 12
        // blocks from the vat.
        BlockPos far = Phoenix.VAT.m_5484_(Direction.SOUTH, 13);
        Phoenix.place(game, ModItems.CELLULAR_DEVELOPMENT_RAY.get(), far);
        Phoenix.power(game, far);
        game.tick(5);
        assertEquals(5, vat.developmentTicks());
        Phoenix.place(game, ModItems.CELLULAR_DEVELOPMENT_RAY.get(), far.m_121945_(Direction.NORTH));
        Phoenix.power(game, far.m_121945_(Direction.NORTH));
        game.tick(5);
        assertEquals(10, vat.developmentTicks());
    }

    /**
     * With iron two blocks above the vat spot, placement fails: the vat block stays air and the
     * held stack still counts one. After clearing that block, a filled vat under a powered ray for
     * 300 of its 600 ticks is only half developed, and pressing Release then spawns no clone.
     */
    @Test
    void vatNeedsRoomAboveBreaksWithItsBarrierAndReleasesNothingBeforeCompletion() {
        Launcher game = new Launcher("Keeper");
        game.level().m_7731_(Phoenix.VAT.m_6630_(2), Blocks.IRON_BLOCK.m_49966_(), 3);
        Phoenix.place(game, ModItems.PHOENIX_GROWTH_VAT.get(), Phoenix.VAT);
        assertTrue(game.level().m_8055_(Phoenix.VAT).m_60795_());
        assertEquals(1, game.player().m_21205_().m_41613_());

        game.level().m_7731_(Phoenix.VAT.m_6630_(2), Blocks.AIR.m_49966_(), 3);
        AbstractContainerScreen<?> screen = Phoenix.fillVatFrom(game, Phoenix.bloodSampleOfPlayer(game), 4);
        Phoenix.placeRay(game);
        game.tick(300);
        Phoenix.pressRelease(game, screen);
        assertTrue(game.level().m_45976_(PlayerCloneEntity.class, new AABB(Phoenix.VAT).m_82400_(3)).isEmpty());

        // Breaking the upper barrier also removes the vat at VAT and the lower barrier at VAT + 1.
        game.breakBlock(Phoenix.VAT.m_6630_(2));
        assertTrue(game.level().m_8055_(Phoenix.VAT).m_60795_());
        assertTrue(game.level().m_8055_(Phoenix.VAT.m_6630_(1)).m_60795_());
    }
}
