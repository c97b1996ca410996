/*
 * Checks the machines' rules: idle with a missing input or a blocked output, shift-click routing
 * and refusals, saving and loading mid-run, catalyst wear, and the menu closing. Most tests place
 * machines directly with machine, which writes the inputs into slots 0 onward, so several machines
 * can run side by side at x offsets of 2 from POS. Each input array lists its machine's inputs in
 * slot order, and the save test's output slot numbers 3, 5 and 4 are those array lengths.
 */
package dev.valralio.machine;

import static dev.valralio.machine.FluidMachineJobsTest.POS;
import static dev.valralio.machine.FluidMachineJobsTest.placeAndOpen;
import static dev.valralio.machine.FluidMachineJobsTest.shiftIn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.item.PortalFlaskItem;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.loading.Launcher;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FluidMachineRulesTest {
    /**
     * Slots 0 to 2; the accelerator's output slot is 3 in savedMachinesKeepTheirItemsAndProgress.
     */
    static ItemStack[] acceleratorInputs() {
        return new ItemStack[]{new ItemStack(Items.f_42584_),
                new ItemStack(ModItems.AMETHYST_FOCUSING_CRYSTAL.get()), new ItemStack(Items.f_42451_)};
    }

    /**
     * Slots 0 to 4, ending with the coolant canister; the output slot is 5.
     */
    static ItemStack[] liquefierInputs() {
        return new ItemStack[]{new ItemStack(ModItems.GLASS_AMPOULE.get()),
                new ItemStack(ModItems.QUANTUM_TRAVEL_BASE.get()), new ItemStack(ModItems.DARK_MATTER_TRACE.get()),
                new ItemStack(ModItems.STABILIZER_GEL.get()), new ItemStack(ModItems.COOLANT_CANISTER.get())};
    }

    /**
     * Slots 0 to 3; the output slot is 4.
     */
    static ItemStack[] synthesizerInputs() {
        return new ItemStack[]{new ItemStack(ModItems.QUANTUM_TRAVEL_AMPOULE.get()),
                new ItemStack(ModItems.DIMENSIONAL_CATALYST.get()), new ItemStack(Items.f_42451_),
                new ItemStack(ModItems.PORTAL_FLASK.get())};
    }

    /** A machine set down in the game with these inputs in its first slots. */
    static Container machine(Launcher game, Block block, BlockPos pos, ItemStack... inputs) {
        game.level().m_7731_(pos, block.m_49966_(), 3);
        Container machine = (Container) game.level().m_7702_(pos);
        // Input i goes into slot i, so the array order must match the machine's slots; with no
        // inputs the machine is left empty, as the save test does before loading a tag.
        for (int slot = 0; slot < inputs.length; slot++) machine.m_6836_(slot, inputs[slot].m_41777_());
        return machine;
    }

    @Test
    void nothingIsMadeWithAnInputMissingOrTheOutputFull() {
        Launcher game = new Launcher("Idle");
        // Arrays.copyOf(..., 2) keeps the first two inputs and drops the redstone.
        Container noRedstone = machine(game, ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get(), POS, Arrays.copyOf(acceleratorInputs(), 2));
        Container fullTraces = machine(game, ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get(), POS.m_7918_(2, 0, 0), acceleratorInputs());
        // With 63 traces in the output, the count must stay 63, so no run adds its two traces.
        fullTraces.m_6836_(CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT, new ItemStack(ModItems.DARK_MATTER_TRACE.get(), 63));
        Container spentCoolant = machine(game, ModBlocks.QUANTUM_LIQUEFIER.get(), POS.m_7918_(4, 0, 0), liquefierInputs());
        spentCoolant.m_6836_(QuantumLiquefierBlockEntity.COOLANT_SLOT, new ItemStack(ModItems.EMPTY_COOLANT_CANISTER.get()));
        Container noCatalyst = machine(game, ModBlocks.PORTAL_FLUID_SYNTHESIZER.get(), POS.m_7918_(6, 0, 0), synthesizerInputs());
        noCatalyst.m_6836_(PortalFluidSynthesizerBlockEntity.CATALYST_SLOT, ItemStack.f_41583_);
        Container flaskWaiting = machine(game, ModBlocks.PORTAL_FLUID_SYNTHESIZER.get(), POS.m_7918_(8, 0, 0), synthesizerInputs());
        // A filled flask waiting in the output must block the run, so the empty flask stays in
        // FLASK_SLOT.
        ItemStack filled = new ItemStack(ModItems.PORTAL_FLASK.get());
        PortalFlaskItem.setShots(filled, 50);
        flaskWaiting.m_6836_(PortalFluidSynthesizerBlockEntity.OUTPUT_SLOT, filled);

        // 300 ticks give every machine time for a full run, so any output still empty means no run
        // happened.
        game.tick(300);
        assertTrue(noRedstone.m_8020_(CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT).m_41619_());
        assertEquals(1, noRedstone.m_8020_(CompactParticleAcceleratorBlockEntity.MATTER_SLOT).m_41613_());
        // Only the machine at POS, the one with no redstone, is checked for LIT.
        assertFalse(game.level().m_8055_(POS).m_61143_(CompactParticleAcceleratorBlock.LIT));
        assertEquals(63, fullTraces.m_8020_(CompactParticleAcceleratorBlockEntity.OUTPUT_SLOT).m_41613_());
        assertTrue(spentCoolant.m_8020_(QuantumLiquefierBlockEntity.OUTPUT_SLOT).m_41619_());
        assertTrue(noCatalyst.m_8020_(PortalFluidSynthesizerBlockEntity.OUTPUT_SLOT).m_41619_());
        assertEquals(0, game.level().m_8055_(POS.m_7918_(6, 0, 0)).m_61143_(PortalFluidSynthesizerBlock.STAGE));
        assertEquals(1, flaskWaiting.m_8020_(PortalFluidSynthesizerBlockEntity.FLASK_SLOT).m_41613_());
    }

    @Test
    void shiftClickRoutesEachInputAndRefusesWhatDoesNotBelong() {
        Launcher game = new Launcher("Router");
        placeAndOpen(game, ModItems.PORTAL_FLUID_SYNTHESIZER.get());
        var synthesizer = (Container) game.level().m_7702_(POS);
        // Of 3 ampoules, the one-item slot takes 1 and 2 stay in inventory slot 9.
        shiftIn(game, 5, 9, new ItemStack(ModItems.QUANTUM_TRAVEL_AMPOULE.get(), 3)); // one-item slot
        ItemStack filled = new ItemStack(ModItems.PORTAL_FLASK.get());
        PortalFlaskItem.setShots(filled, 20);
        shiftIn(game, 6, 10, filled); // only an empty flask goes in
        assertEquals(1, synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT).m_41613_());
        assertEquals(2, game.player().m_150109_().getItem(9).m_41613_());
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.FLASK_SLOT).m_41619_());

        // nor can a pickup click put it there; shift-click on a machine slot takes its item back out
        var screen = (AbstractContainerScreen<?>) game.client.f_91080_;
        // Picks up the 20-shot flask from menu slot 6, clicks FLASK_SLOT, then clicks slot 6 again
        // to put down whatever the cursor holds; the flask slot must stay empty and the flask must
        // be back in inventory slot 10.
        screen.hostClickSlot(6, 0, false);
        screen.hostClickSlot(PortalFluidSynthesizerBlockEntity.FLASK_SLOT, 0, false);
        screen.hostClickSlot(6, 0, false);
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.FLASK_SLOT).m_41619_());
        assertEquals(20, PortalFlaskItem.shots(game.player().m_150109_().getItem(10)));
        // Shift-clicking the quantum slot moves its ampoule back, so the inventory holds 2 + 1 =
        // 3.
        screen.hostClickSlot(PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT, 0, true);
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.QUANTUM_SLOT).m_41619_());
        assertEquals(3, count(game, ModItems.QUANTUM_TRAVEL_AMPOULE.get()));
        // the client's menu works on the client's copy of the block entity, synced from the server
        Container clientCopy = (Container) game.client.f_91073_.m_7702_(POS);
        // The client screen's slot 0 must use the client copy's container, and it must show the
        // slot as empty now that the ampoule has been taken out.
        assertSame(clientCopy, screen.m_6262_().f_38839_.get(0).container);
        assertTrue(screen.m_6262_().f_38839_.get(0).m_7993_().m_41619_());
    }

    /**
     * Adds up the counts of every inventory stack of this item, wherever it sits.
     */
    static int count(Launcher game, Item item) {
        int count = 0;
        for (int slot = 0; slot < game.player().m_150109_().getContainerSize(); slot++) {
            if (game.player().m_150109_().getItem(slot).m_150930_(item)) count += game.player().m_150109_().getItem(slot).m_41613_();
        }
        return count;
    }

    @Test
    void savedMachinesKeepTheirItemsAndProgress() {
        Launcher game = new Launcher("Saver");
        Block[] blocks = {ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get(), ModBlocks.QUANTUM_LIQUEFIER.get(), ModBlocks.PORTAL_FLUID_SYNTHESIZER.get()};
        ItemStack[][] inputs = {acceleratorInputs(), liquefierInputs(), synthesizerInputs()};
        Item[] outputs = {ModItems.DARK_MATTER_TRACE.get(), ModItems.QUANTUM_TRAVEL_AMPOULE.get(), ModItems.PORTAL_FLASK.get()};
        int[] outputSlots = {3, 5, 4};
        // The machines stand at x offsets 0, 2 and 4 from POS, and their reloaded copies stand 4
        // further along z.
        for (int i = 0; i < 3; i++) machine(game, blocks[i], POS.m_7918_(2 * i, 0, 0), inputs[i]);
        game.tick(100);
        Container[] loaded = new Container[3];
        for (int i = 0; i < 3; i++) { // saved mid-run, loaded into a new machine
            // After 100 ticks each machine's state is saved with m_187482_, its block is replaced
            // with air, and a new empty machine loads the tag with m_142466_, so anything it holds
            // afterwards came from the tag.
            CompoundTag saved = game.level().m_7702_(POS.m_7918_(2 * i, 0, 0)).m_187482_();
            game.level().m_7731_(POS.m_7918_(2 * i, 0, 0), Blocks.AIR.m_49966_(), 3);
            loaded[i] = machine(game, blocks[i], POS.m_7918_(2 * i, 0, 4));
            ((BlockEntity) loaded[i]).m_142466_(saved);
        }
        // The accelerator's 160 ticks are 100 before the save and 60 after it.
        game.tick(60); // 160 ticks run: the accelerator is done, the others go on with their inputs
        assertTrue(loaded[0].m_8020_(outputSlots[0]).m_150930_(outputs[0]));
        for (int i = 1; i < 3; i++) {
            for (int slot = 0; slot < inputs[i].length; slot++) assertTrue(loaded[i].m_8020_(slot).m_150930_(inputs[i][slot].m_41720_()));
            assertTrue(loaded[i].m_8020_(outputSlots[i]).m_41619_());
        }
        // 300 ticks cover the liquefier's 240 and the synthesizer's 300.
        game.tick(140); // 300 ticks run
        for (int i = 1; i < 3; i++) assertTrue(loaded[i].m_8020_(outputSlots[i]).m_150930_(outputs[i]));
    }

    @Test
    void theCatalystBreaksOnItsEighthUse() {
        Launcher game = new Launcher("Wear");
        Container synthesizer = machine(game, ModBlocks.PORTAL_FLUID_SYNTHESIZER.get(), POS, synthesizerInputs());
        // The value is set to 7 and one run adds 1, so this run is the eighth: the flask still
        // gets its 50 shots and the catalyst slot ends up empty.
        synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.CATALYST_SLOT).m_41721_(7);
        game.tick(300);
        assertEquals(50, PortalFlaskItem.shots(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.OUTPUT_SLOT)));
        assertTrue(synthesizer.m_8020_(PortalFluidSynthesizerBlockEntity.CATALYST_SLOT).m_41619_());
    }

    @Test
    void theMenuClosesWhenThePlayerWalksAwayOrTheMachineGoes() {
        Launcher game = new Launcher("Walker");
        placeAndOpen(game, ModItems.QUANTUM_LIQUEFIER.get());
        AbstractContainerMenu open = game.player().f_36096_;
        assertTrue(open instanceof QuantumLiquefierMenu);
        // One tick with the player next to the machine keeps the same menu open.
        game.tick(1);
        assertSame(open, game.player().f_36096_);
        // Moving to z 12.5 puts the player about 12 blocks from POS; after one tick f_36096_ is
        // f_36095_ again and the client's screen is null.
        game.player().m_6021_(0.5, 64, 12.5);
        game.tick(1);
        assertSame(game.player().f_36095_, game.player().f_36096_);
        assertNull(game.client.f_91080_);

        game.player().m_6021_(0.5, 64, 0.5);
        // The hand is still empty from placeAndOpen, so this use reopens the machine's menu.
        game.useItemOn(POS, Direction.UP, InteractionHand.MAIN_HAND);
        assertTrue(game.player().f_36096_ instanceof QuantumLiquefierMenu);
        // Replacing the machine with air closes its menu on the next tick, even with the player
        // standing next to it.
        game.level().m_7731_(POS, Blocks.AIR.m_49966_(), 3);
        game.tick(1);
        assertSame(game.player().f_36095_, game.player().f_36096_);
    }
}
