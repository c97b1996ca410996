package dev.valralio.clone;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.PlayerChipSlotWidget;
import dev.valralio.registry.ModEntities;
import dev.valralio.registry.ModItems;

import java.util.UUID;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.Launcher;

/** What a player does again and again in the clone jobs, done by the host's calls. */
final class CloneWorld {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    private CloneWorld() {}

    static ItemStack chips(int count) {
        return new ItemStack(ModItems.CLONE_IDENTIFICATION_CHIP.get(), count);
    }

    /** An iron floor under y 64 around the player, for the mobs and items that fall. */
    static void floor(Launcher game) {
        // 21 by 17 blocks at y 63, wide enough for x 10.5, where some tests send the player.
        for (int x = -8; x <= 12; x++)
            for (int z = -8; z <= 8; z++) game.level().m_7731_(new BlockPos(x, 63, z), Blocks.f_50075_.m_49966_(), 3);
    }

    /** The player places a clone vat from its item on the block at pos. */
    static BlockPos placeVat(Launcher game, BlockPos pos) {
        game.hold(MAIN, new ItemStack(ModItems.CLONE_VAT.get()));
        game.useItemOn(pos, Direction.UP, MAIN);
        // The hand is emptied so later interactions are bare-handed.
        game.hold(MAIN, ItemStack.f_41583_);
        return pos;
    }

    /** A clone of the player as the growth vat releases it: made from its type, given the vat's data. */
    static PlayerCloneEntity clone(Launcher game, double x, double z) {
        return clone(game, x, z, game.player().m_20148_());
    }

    /**
     * controller may differ from the player, which makes a clone the player does not own. The
     * subject data always names the calling player, and each call gets a new random clone id.
     */
    static PlayerCloneEntity clone(Launcher game, double x, double z, UUID controller) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("PhoenixSubjectType", "minecraft:player");
        data.m_128362_("PhoenixSubjectUuid", game.player().m_20148_());
        data.m_128359_("PhoenixSubjectName", game.player().m_36316_().getName());
        PlayerCloneEntity clone = ModEntities.PLAYER_CLONE.get().m_20615_(game.level());
        clone.m_6034_(x, 64.0, z);
        clone.initializeFromVat(data, UUID.randomUUID(), controller);
        game.level().m_7967_(clone);
        return clone;
    }

    /** C3, C4 and C5 in short: both chips made, the clone's installed, the player chip held. */
    static void link(Launcher game, PlayerCloneEntity clone) {
        // Two blanks: one becomes the clone chip, the other is paired into the player chip.
        game.hold(MAIN, chips(2));
        game.interact(clone, MAIN);
        install(game, clone);
        game.sneak(true);
        game.useItem(MAIN);
        // Sneak is released before pressing so it is not left on for the caller.
        game.sneak(false);
        press(game, clone.cloneName());
        // One tick so the held stack is checked after the server's reply.
        game.tick(1);
        assertTrue(CloneChipData.isRole(game.player().m_21205_(), "player"));
    }

    /** C4 in short: the clone chip the player got in slot 1 goes into the clone's socket. */
    static void install(Launcher game, PlayerCloneEntity clone) {
        // Writes the socket slot directly instead of going through the menu, and empties slot 1 so
        // the chip is not duplicated.
        clone.cloneInventory().m_6836_(41, game.player().m_150109_().m_8020_(1));
        game.player().m_150109_().m_6836_(1, ItemStack.f_41583_);
    }

    /** C6 in short: the held player chip goes into the socket on the inventory screen. */
    static void socket(Launcher game) {
        clickSocket(game);
        game.client.hostKey(256);
        assertTrue(CloneChipData.isRole(CloneChipData.playerChip(game.player()), "player"));
    }

    /** Opens the inventory screen (E) unless open, and clicks the chip socket's widget there; the client gets each reply. */
    static InventoryScreen clickSocket(Launcher game) {
        // A second call reuses the open screen, so clicking twice takes the chip out again.
        if (!(game.client.f_91080_ instanceof InventoryScreen)) game.client.m_91152_(new InventoryScreen(game.client.f_91074_));
        InventoryScreen screen = (InventoryScreen) game.client.f_91080_;
        game.tick(1);
        game.client.hostClick(PlayerChipSlotWidget.slotX(screen) + 4, PlayerChipSlotWidget.slotY(screen) + 4, 0);
        game.tick(1);
        return screen;
    }

    /** Clicks into the open screen's text field, goes to its end (End key) and types. */
    static void type(Launcher game, String text) {
        click(game, game.client.f_91080_.m_6702_().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow());
        game.client.hostKey(269);
        game.client.hostType(text);
    }

    /** Clicks the open screen's widget whose label contains the text. */
    static void press(Launcher game, String label) {
        click(game, game.client.f_91080_.m_6702_().stream().filter(child -> child instanceof AbstractWidget widget
                && widget.m_6035_().getString().contains(label)).findFirst().orElseThrow());
    }

    private static void click(Launcher game, GuiEventListener child) {
        AbstractWidget widget = (AbstractWidget) child;
        // Both press and release are sent, 2 pixels inside the widget's top-left corner, so the
        // widget gets a full click.
        game.client.hostClick(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
        game.client.hostRelease(widget.m_252754_() + 2, widget.m_252907_() + 2, 0);
    }
}
