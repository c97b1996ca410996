/*
 * Runs the three machines as a player would: place one at POS from its item, open its screen with
 * an empty hand, move inputs in by mouse or shift-click, then advance ticks and check the block
 * state, the screen text and the slots. POS, placeAndOpen, shiftIn and dropped are imported by
 * FluidMachineRulesTest. The tick counts encode each run's length: the accelerator is half done at
 * 80 ticks and finished by 160, the liquefier at 120 and 240, and the synthesizer passes 50% at
 * 151 and finishes by 300.
 */
package dev.valralio.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.CompactParticleAcceleratorScreen;
import dev.valralio.client.PortalFluidSynthesizerScreen;
import dev.valralio.client.QuantumLiquefierScreen;
import dev.valralio.item.PortalFlaskItem;
import dev.valralio.registry.ModItems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.loading.Launcher;

import java.util.List;

import org.junit.jupiter.api.Test;

class FluidMachineJobsTest {
    /**
     * dropped searches around this position, so machines meant to drop items must sit here.
     */
    static final BlockPos POS = new BlockPos(2, 64, 0);

    /** Places the machine (on a floor, for drops) from its item and opens it with an empty hand, as a player does. */
    static void placeAndOpen(Launcher game, Item machine) {
        game.level().m_7731_(POS.m_6625_(1), Blocks.IRON_BLOCK.m_49966_(), 3);
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(machine));
        game.useItemOn(POS, Direction.UP, InteractionHand.MAIN_HAND);
        game.hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.useItemOn(POS, Direction.UP, InteractionHand.MAIN_HAND);
    }

    /** Puts the stack in an inventory slot, then with the mouse picks it up and drops it on a machine slot. */
    static void clickIn(Launcher game, int menuSlotOfInventory, int inventorySlot, ItemStack stack, int machineSlot) {
        // The stack is written straight into the player's inventory, bypassing the screen, before
        // the clicks move it.
        game.player().m_150109_().m_6836_(inventorySlot, stack);
        var screen = (AbstractContainerScreen<?>) game.client.f_91080_;
        // The first click picks up the stack on the menu slot that shows inventorySlot and the
        // second places it on the machine slot; the caller must pass the matching menu index. Each
        // click aims 8, 8 into the slot from its position relative to the screen's left and top
        // edges, inside the 16 px slot.
        for (int index : new int[]{menuSlotOfInventory, machineSlot}) {
            var slot = screen.m_6262_().f_38839_.get(index);
            game.client.hostClick(screen.getGuiLeft() + slot.f_40220_ + 8, screen.getGuiTop() + slot.f_40221_ + 8, 0);
        }
    }

    /**
     * A shift-click on the inventory's menu slot leaves it to the menu to route the stack to a
     * machine slot that accepts it, so no machine slot is named.
     */
    static void shiftIn(Launcher game, int menuSlotOfInventory, int inventorySlot, ItemStack stack) {
        game.player().m_150109_().m_6836_(inventorySlot, stack);
        ((AbstractContainerScreen<?>) game.client.f_91080_).hostClickSlot(menuSlotOfInventory, 0, true);
    }

    @Test
    void s1TheMachineScreenDrawsItsSidePanelAndMovesRightOnlyWhenTheWindowIsWideEnough() {
        Launcher game = new Launcher("Panel");
        placeAndOpen(game, ModItems.COMPACT_PARTICLE_ACCELERATOR.get());
        var screen = (AbstractContainerScreen<?>) game.client.f_91080_;
        // At the 427 px width the side panel shows "PA / 06" and the GUI starts at (427 - 240) / 2
        // + 52 = 93 + 52 = 145, moved right of centre.
        assertTrue(game.client.hostRender(0, 0).hasText("PA / 06"));
        assertEquals((427 - 240) / 2 + 52, screen.getGuiLeft());
        try {
            // At 300 px wide the panel is not drawn and the GUI is centred at (300 - 240) / 2 =
            // 30.
            game.client.hostResize(300, 240);
            assertFalse(game.client.hostRender(0, 0).hasText("PA / 06"));
            assertEquals((300 - 240) / 2, screen.getGuiLeft());
        } finally {
            // The finally block restores 427 × 240 even when an assertion fails, since GRID_X and
            // the numbers above assume that width.
            game.client.hostResize(427, 240);
        }
    }

    @Test
    void acceleratorTurnsPearlCrystalAndRedstoneIntoTwoTraces() {
        Launcher game = new Launcher("Accelerator");
        placeAndOpen(game, ModItems.COMPACT_PARTICLE_ACCELERATOR.get());
        assertInstanceOf(CompactParticleAcceleratorScreen.class, game.client.f_91080_);
        // menu slot 4 is inventory slot 9 (first main row), 5 is slot 10, 6 is slot 11
        clickIn(game, 4, 9, new ItemStack(Items.f_42584_), CompactParticleAcceleratorBlockEntity.MATTER_SLOT);
        shiftIn(game, 5, 10, new ItemStack(ModItems.AMETHYST_FOCUSING_CRYSTAL.get()));
        shiftIn(game, 6, 11, new ItemStack(Items.f_42451_));

        // After 80 ticks LIT is on and the screen shows 50%, so a run takes 160 ticks; the drawn
        // lines become the failure message.
        game.tick(80);
        assertTrue(game.level().m_8055_(POS).m_61143_(CompactParticleAcceleratorBlock.LIT));
        GuiGraphics shown = game.client.hostRender(0, 0);
        assertTrue(shown.hasText("50%") && shown.hasText("Accelerating"), shown.drawn.toString());

        // At 160 ticks the run is complete: the output holds two traces and the matter slot is
        // used up.
        game.tick(80);
        var accelerator = (CompactParticleAcceleratorBlockEntity) game.level().m_7702_(POS);
        assertEquals(2, accelerator.m_8020_(CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT).m_41613_());
        assertTrue(accelerator.m_8020_(CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT).m_150930_(ModItems.DARK_MATTER_TRACE.get()));
        assertTrue(accelerator.m_8020_(CompactParticleAcceleratorBlockEntity.MATTER_SLOT).m_41619_());
        // One more tick after the run turns LIT off, and the status changes to Ready.
        game.tick(1);
        assertFalse(game.level().m_8055_(POS).m_61143_(CompactParticleAcceleratorBlock.LIT));
        assertTrue(game.client.hostRender(0, 0).hasText("Ready"));
        assertTrue(dropped(game).isEmpty()); // LIT on and off kept the contents inside
    }

    @Test
    void liquefierFillsAGlassAmpouleAndEmptiesTheCoolant() {
        Launcher game = new Launcher("Liquefier");
        placeAndOpen(game, ModItems.QUANTUM_LIQUEFIER.get());
        assertInstanceOf(QuantumLiquefierScreen.class, game.client.f_91080_);
        // menu slots 6.. are inventory slots 9..
        clickIn(game, 6, 9, new ItemStack(ModItems.GLASS_AMPOULE.get()), QuantumLiquefierBlockEntity.AMPOULE_SLOT);
        shiftIn(game, 7, 10, new ItemStack(ModItems.QUANTUM_TRAVEL_BASE.get()));
        shiftIn(game, 8, 11, new ItemStack(ModItems.DARK_MATTER_TRACE.get()));
        shiftIn(game, 9, 12, new ItemStack(ModItems.STABILIZER_GEL.get()));
        shiftIn(game, 10, 13, new ItemStack(ModItems.COOLANT_CANISTER.get()));

        // Half of a 240-tick run.
        game.tick(120);
        GuiGraphics shown = game.client.hostRender(0, 0);
        assertTrue(shown.hasText("50%") && shown.hasText("Liquefying"), shown.drawn.toString());

        game.tick(120);
        var liquefier = (QuantumLiquefierBlockEntity) game.level().m_7702_(POS);
        assertTrue(liquefier.m_8020_(QuantumLiquefierBlockEntity.OUTPUT_SLOT).m_150930_(ModItems.QUANTUM_TRAVEL_AMPOULE.get()));
        assertTrue(liquefier.m_8020_(QuantumLiquefierBlockEntity.COOLANT_SLOT).m_150930_(ModItems.EMPTY_COOLANT_CANISTER.get()));
        // The loop covers AMPOULE_SLOT through GEL_SLOT inclusive, so those constants must bound a
        // contiguous run of input slots; the coolant slot is outside it and keeps the emptied
        // canister checked above.
        for (int slot = QuantumLiquefierBlockEntity.AMPOULE_SLOT; slot <= QuantumLiquefierBlockEntity.GEL_SLOT; slot++) {
            assertTrue(liquefier.m_8020_(slot).m_41619_());
        }
        assertTrue(game.client.hostRender(0, 0).hasText("Ready"));
    }

    @Test
    void synthesizerFillsAnEmptyFlaskWithFiftyShots() {
        Launcher game = new Launcher("Synthesizer");
        placeAndOpen(game, ModItems.PORTAL_FLUID_SYNTHESIZER.get());
        assertInstanceOf(PortalFluidSynthesizerScreen.class, game.client.f_91080_);
        // menu slots 5.. are inventory slots 9..
        clickIn(game, 5, 9, new ItemStack(ModItems.QUANTUM_TRAVEL_AMPOULE.get()), PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT);
        shiftIn(game, 6, 10, new ItemStack(ModItems.DIMENSIONAL_CATALYST.get()));
        shiftIn(game, 7, 11, new ItemStack(Items.f_42451_));
        shiftIn(game, 8, 12, new ItemStack(ModItems.PORTAL_FLASK.get()));

        // STAGE is 1 after the first tick and 2 after 151 ticks, when the screen reads 50% and
        // Finalizing.
        game.tick(1);
        assertEquals(1, game.level().m_8055_(POS).m_61143_(PortalFluidSynthesizerBlock.STAGE));
        assertTrue(game.client.hostRender(0, 0).hasText("Synthesizing"));
        game.tick(150);
        assertEquals(2, game.level().m_8055_(POS).m_61143_(PortalFluidSynthesizerBlock.STAGE));
        GuiGraphics shown = game.client.hostRender(0, 0);
        assertTrue(shown.hasText("50%") && shown.hasText("Finalizing"), shown.drawn.toString());

        // 300 ticks in all: STAGE returns to 0 and the output holds a flask with 50 shots.
        game.tick(149);
        var synthesizer = (PortalFluidSynthesizerBlockEntity) game.level().m_7702_(POS);
        assertEquals(0, game.level().m_8055_(POS).m_61143_(PortalFluidSynthesizerBlock.STAGE));
        ItemStack flask = synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.OUTPUT_SLOT);
        assertEquals(50, PortalFlaskItem.shots(flask));
        // The quantum ampoule is handed back as a glass ampoule, and the catalyst's m_41773_ value
        // rises to 1 rather than the catalyst being used up; theCatalystBreaksOnItsEighthUse
        // starts from 7.
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT).m_150930_(ModItems.GLASS_AMPOULE.get()));
        assertEquals(1, synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.CATALYST_SLOT).m_41773_());
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.FLASK_SLOT).m_41619_());
        assertTrue(game.client.hostRender(0, 0).hasText("Ready"));
    }

    @Test
    void breakingAWorkingMachineDropsItsContents() {
        Launcher game = new Launcher("Breaker");
        placeAndOpen(game, ModItems.PORTAL_FLUID_SYNTHESIZER.get());
        shiftIn(game, 5, 9, new ItemStack(ModItems.QUANTUM_TRAVEL_AMPOULE.get()));
        shiftIn(game, 6, 10, new ItemStack(ModItems.DIMENSIONAL_CATALYST.get()));
        // Five redstone, so the drop check below can recognise an unused stack by its count.
        shiftIn(game, 7, 11, new ItemStack(Items.f_42451_, 5));
        shiftIn(game, 8, 12, new ItemStack(ModItems.PORTAL_FLASK.get()));
        game.tick(200); // STAGE went 0 -> 1 -> 2: the contents stay inside
        assertTrue(dropped(game).isEmpty());

        // Exactly four stacks must drop after one tick, among them all 5 redstone, so nothing was
        // used up 200 ticks into the run.
        assertTrue(game.breakBlock(POS));
        game.tick(1);
        List<ItemStack> drops = dropped(game);
        assertEquals(4, drops.size());
        assertTrue(drops.stream().anyMatch(stack -> stack.m_150930_(Items.f_42451_) && stack.m_41613_() == 5));
        assertTrue(drops.stream().anyMatch(stack -> stack.m_150930_(ModItems.PORTAL_FLASK.get())));
    }

    static List<ItemStack> dropped(Launcher game) {
        // The filter accepts every item entity in the box, so items dropped by anything else near
        // POS would be counted too.
        return game.level().m_6443_(ItemEntity.class, new AABB(POS).m_82400_(3), entity -> true)
                .stream().map(ItemEntity::m_32055_).toList();
    }
}
