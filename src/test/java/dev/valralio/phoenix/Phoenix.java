package dev.valralio.phoenix;

import dev.valralio.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.Launcher;

/** The Operation Phoenix chain as a player plays it, stage by stage, on real items. */
final class Phoenix {
    /**
     * The vat is at z 3 and the ray at z 9, so the ray is 6 blocks south of it, within the
     * 12-block reach that RulesTest checks.
     */
    static final BlockPos MIXER = new BlockPos(-2, 64, 2);
    static final BlockPos SYNTHESIZER = new BlockPos(2, 64, 2);
    static final BlockPos VAT = new BlockPos(0, 64, 3);
    static final BlockPos RAY = new BlockPos(0, 64, 9);

    private Phoenix() {
    }

    /** Places a block item as a player does: clicks the top of an iron floor block. */
    static void place(Launcher game, Item item, BlockPos pos) {
        // The click lands on the top face of the block below pos, so that block is made solid
        // first. Flag 3 updates neighbours and sends the change to clients.
        game.level().m_7731_(pos.m_6625_(1), Blocks.IRON_BLOCK.m_49966_(), 3);
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(item));
        game.useItemOn(pos.m_6625_(1), Direction.UP, InteractionHand.MAIN_HAND);
    }

    static void power(Launcher game, BlockPos machine) {
        // Power is a redstone block on the east side. Tests that cut power clear this same
        // position.
        game.level().m_7731_(machine.m_121945_(Direction.EAST), Blocks.REDSTONE_BLOCK.m_49966_(), 3);
    }

    /** Right-clicks the block with an empty hand; returns the screen that opened. */
    static AbstractContainerScreen<?> open(Launcher game, BlockPos pos) {
        // The hand is emptied so that the click opens the block instead of using a held item.
        game.hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.useItemOn(pos, Direction.NORTH, InteractionHand.MAIN_HAND);
        return (AbstractContainerScreen<?>) game.client.f_91080_;
    }

    /** Puts the stack in the player's hotbar slot 0 and shift-clicks it into the open machine. */
    static void shiftIn(Launcher game, AbstractContainerScreen<?> screen, ItemStack stack) {
        game.player().m_150109_().m_6836_(0, stack);
        // The code assumes the player's hotbar is the last 9 menu slots. For example, 3 machine
        // slots plus 36 player slots is 39, and hotbar slot 0 is then index 30.
        int hotbar0 = screen.m_6262_().f_38839_.size() - 9;
        // Mouse button 0 with shift held is a quick-move into the machine.
        screen.hostClickSlot(hotbar0, 0, true);
    }

    /** Shift-clicks a machine slot back to the player; returns what moved. */
    static ItemStack takeOut(Launcher game, AbstractContainerScreen<?> screen, int slot) {
        // The stack is copied before the click because the slot's stack changes once it has moved.
        ItemStack before = screen.m_6262_().f_38839_.get(slot).m_7993_().m_41777_();
        screen.hostClickSlot(slot, 0, true);
        // Only a fully emptied slot counts as moved. A partial move returns EMPTY.
        return screen.m_6262_().f_38839_.get(slot).m_7993_().m_41619_() ? before : ItemStack.f_41583_;
    }

    /** Renders the open screen; true when it drew each of these strings. */
    static boolean shows(Launcher game, String... texts) {
        return game.client.hostRender(0, 0).drawn.containsAll(List.of(texts));
    }

    // ---- the chain ----

    static ItemStack bloodSampleOfPlayer(Launcher game) {
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SYRINGE.get(), 2));
        game.useItem(InteractionHand.MAIN_HAND);
        return takeSample(game);
    }

    static ItemStack bloodSampleOf(Launcher game, LivingEntity subject) {
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SYRINGE.get(), 2));
        game.interact(subject, InteractionHand.MAIN_HAND);
        return takeSample(game);
    }

    private static ItemStack takeSample(Launcher game) {
        for (int slot = 0; slot < game.player().m_150109_().getContainerSize(); slot++) {
            ItemStack stack = game.player().m_150109_().getItem(slot);
            // The whole first sample stack is removed, so later calls do not return the same
            // sample again.
            if (stack.m_150930_(ModItems.BLOOD_SAMPLE.get())) return game.player().m_150109_().m_8016_(slot);
        }
        // This returns EMPTY when no sample was drawn, and the next stage then gets nothing to
        // work on.
        return ItemStack.f_41583_;
    }

    /** B2: sample into the powered mixer, 200 ticks, biomass out. */
    static ItemStack mix(Launcher game, ItemStack sample) {
        AbstractContainerScreen<?> screen = startMixer(game, sample);
        // 200 ticks is one full mixer cycle.
        game.tick(200);
        return takeOut(game, screen, 1);
    }

    static AbstractContainerScreen<?> startMixer(Launcher game, ItemStack sample) {
        place(game, ModItems.BIOLOGICAL_REPLICATION_MIXER.get(), MIXER);
        AbstractContainerScreen<?> screen = open(game, MIXER);
        shiftIn(game, screen, sample);
        power(game, MIXER);
        return screen;
    }

    /** B3: biomass in, a duration button of the screen (0..4 = 20..60 s), power, embryo out. */
    static ItemStack synthesize(Launcher game, ItemStack biomass, int button) {
        AbstractContainerScreen<?> screen = startSynthesizer(game, biomass, button);
        // These are the ticks for the chosen duration. For example, button 4 gives 20 * 60 = 1200
        // and button 0 gives 400.
        game.tick(20 * (20 + 10 * button));
        return takeOut(game, screen, 1);
    }

    static AbstractContainerScreen<?> startSynthesizer(Launcher game, ItemStack biomass, int button) {
        place(game, ModItems.EMBRYONIC_SYNTHESIZER.get(), SYNTHESIZER);
        AbstractContainerScreen<?> screen = open(game, SYNTHESIZER);
        shiftIn(game, screen, biomass);
        // The duration is pressed before power is applied. A powered synthesizer with no duration
        // stays at 0%, as RulesTest shows.
        pressDuration(game, screen, button);
        power(game, SYNTHESIZER);
        return screen;
    }

    static void pressDuration(Launcher game, AbstractContainerScreen<?> screen, int button) {
        // Duration buttons are 40 px apart, starting 30 px from the screen's left, on the row at
        // +105. Button 4 is at +190.
        game.client.hostClick(screen.getGuiLeft() + 30 + button * 40, screen.getGuiTop() + 105, 0);
    }

    /** B4: the vat placed in front of the player, opened through its barrier, embryo and two fluids in. */
    static AbstractContainerScreen<?> fillVat(Launcher game, ItemStack embryo) {
        place(game, ModItems.PHOENIX_GROWTH_VAT.get(), VAT);
        for (int z = 1; z <= 2; z++) { // a floor in front, where the clone comes out
            game.level().m_7731_(VAT.m_6625_(1).m_5484_(Direction.NORTH, z), Blocks.IRON_BLOCK.m_49966_(), 3);
        }
        // The click goes to the barrier above the vat, so the barrier must open the vat's menu.
        AbstractContainerScreen<?> screen = open(game, VAT.m_6630_(1));
        shiftIn(game, screen, embryo);
        // One stack of two fluids, moved with a single shift-click, fills both flask slots.
        shiftIn(game, screen, new ItemStack(ModItems.PHOENIX_GROWTH_FLUID.get(), 2));
        return screen;
    }

    /** B2 to B4 from a subject's blood sample: its embryo in a filled vat; returns the vat's screen. */
    static AbstractContainerScreen<?> fillVatFrom(Launcher game, ItemStack sample, int durationButton) {
        return fillVat(game, synthesize(game, mix(game, sample), durationButton));
    }

    /** B5: a powered ray behind the vat, facing it (the player faces south, the ray north). */
    static void placeRay(Launcher game) {
        place(game, ModItems.CELLULAR_DEVELOPMENT_RAY.get(), RAY);
        power(game, RAY);
    }

    /** B6: the screen's Release clone button, as shown once the vat is complete. */
    static void pressRelease(Launcher game, AbstractContainerScreen<?> screen) {
        // The screen is rendered first so its buttons match the current vat state before the
        // click.
        game.client.hostRender(0, 0);
        game.client.hostClick(screen.getGuiLeft() + 100, screen.getGuiTop() + 105, 0);
    }

    /** The whole chain from a subject's blood sample to a complete vat; returns the vat's screen. */
    static AbstractContainerScreen<?> grow(Launcher game, ItemStack sample, int durationButton) {
        AbstractContainerScreen<?> screen = fillVatFrom(game, sample, durationButton);
        placeRay(game);
        // 600 ticks is one full development with the ray powered the whole time.
        game.tick(600);
        return screen;
    }
}
