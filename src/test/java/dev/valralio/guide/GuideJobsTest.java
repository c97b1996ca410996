/*
 * Drives the guide book and the mod's naming through a Launcher game, by using the held book,
 * clicking text or grid coordinates, and reading back what hostRender drew. The helpers clickText,
 * shown and previewCorner and the GRID_X and GRID_Y coordinates are imported by GuideRulesTest, so
 * a change to the book's layout must be reflected in both files. The tests follow the book from
 * the cover to a machine's 3D preview, its recipe and an ingredient's page and back, check the
 * five creative tabs' icons and contents, and check that names resolve through the language file.
 */
package dev.valralio.guide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.client.EncyclopediaPreviewScreen;
import dev.valralio.item.PortalFlaskItem;
import dev.valralio.registry.ModCreativeTabs;
import dev.valralio.registry.ModEntities;
import dev.valralio.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launcher;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GuideJobsTest {
    /** Clicks the first shown book text containing this part. */
    static void clickText(Launcher game, String part) {
        // hostFindText gives the text's screen position as {x, y}, or null when the page does not
        // show it, as the assertion below expects; the cast throws ClassCastException if another
        // kind of screen is open.
        int[] at = ((BookViewScreen) game.client.f_91080_).hostFindText(part);
        assertNotNull(at, "not on the page: " + part);
        game.client.hostClick(at[0], at[1], 0);
    }

    static GuiGraphics shown(Launcher game) {
        // Each call renders a new frame with arguments 0, 0 and returns its recording, which the
        // tests query for drawn text, drawn item stacks and vertex buffers, so values from two
        // calls describe two separate frames.
        return game.client.hostRender(0, 0);
    }

    /** Where the machine preview's last vertex landed on screen. */
    static Vector3f previewCorner(Launcher game) {
        // new Vector3f(...) copies the last vertex of the frame's first buffer, so rendering again
        // cannot change the returned value; the rotation tests compare one copy taken before a
        // drag with one taken after it.
        return new Vector3f(shown(game).m_280091_().buffers.values().iterator().next().lastPosition);
    }

    /**
     * With integer division (427 - 192) / 2 is 117, so GRID_X is 153; the clicks below add a small
     * offset, such as 4, to land inside a slot rather than on its edge.
     */
    static final int GRID_X = (427 - 192) / 2 + 36; // the recipe grid's left edge on the 427 px wide screen
    /**
     * Top edge of the recipe grid, used as GRID_Y + 4 for clicks on the grid's first row.
     */
    static final int GRID_Y = 76;

    @Test
    void encyclopediaOpensOnUseAndLeadsFromCoverToMachinePreviewRecipeAndItemPages() {
        Launcher game = new Launcher("Reader");
        game.useItem(InteractionHand.MAIN_HAND); // the book given at first login, in the selected slot
        // Using the starting book must open EncyclopediaPreviewScreen, and the first frame shows
        // the cover title.
        assertInstanceOf(EncyclopediaPreviewScreen.class, game.client.f_91080_);
        assertTrue(shown(game).hasText("Beyond the Curve"));

        clickText(game, "Machines");
        clickText(game, "Quantum Liquefier");
        GuiGraphics preview = shown(game);
        assertTrue(preview.hasText("Drag to rotate") && preview.hasText("Quantum Liquefier"));
        // The press at GRID_X + 50 = 203 is inside the preview box, and the drag by 20, 10 must
        // move the model's last vertex; GuideRulesTest makes the same drag from outside the box
        // and expects no movement.
        Vector3f before = previewCorner(game);
        game.client.hostClick(GRID_X + 50, 100, 0);
        game.client.hostDrag(GRID_X + 70, 110, 0, 20, 10);
        game.client.hostRelease(GRID_X + 70, 110, 0);
        assertNotEquals(before, previewCorner(game));

        game.client.hostKey(267); // next page: the machine's crafting recipe
        GuiGraphics recipe = shown(game);
        assertTrue(recipe.hasText("Crafting table"));
        // The recipe page draws the grid's stacks first and the result last: index 0 is the plate
        // in the first grid slot, and the last entry is the machine itself.
        assertEquals(ModItems.REINFORCED_METAL_PLATE.get(), recipe.items.get(0).m_41720_());
        assertEquals(ModItems.QUANTUM_LIQUEFIER.get(), recipe.items.get(recipe.items.size() - 1).m_41720_());

        game.client.hostClick(GRID_X + 18 + 4, GRID_Y + 4, 0); // the pressure valve in the grid
        GuiGraphics valve = shown(game);
        assertTrue(valve.hasText("Pressure Valve") && valve.hasText("[Back]"));
        // An item page also draws its own item as the last stack, here the pressure valve.
        assertEquals(ModItems.PRESSURE_VALVE.get(), valve.items.get(valve.items.size() - 1).m_41720_());

        // GRID_X + 2 = 155 at y 182 is where [Back] is drawn; going back must show the recipe page
        // again without a [Back] link on it.
        game.client.hostClick(GRID_X + 2, 182, 0); // [Back]
        GuiGraphics back = shown(game);
        assertTrue(back.hasText("Quantum Liquefier") && back.hasText("Crafting table"));
        assertFalse(back.hasText("[Back]"));
    }

    @Test
    void fiveCreativeTabsListTheModsItemsUnderTheirIcons() {
        // The Launcher is not kept; the tabs and items below are read only after it has been
        // created.
        new Launcher("Creative");
        List<CreativeModeTab> tabs = List.of(ModCreativeTabs.ITEMS_TAB.get(), ModCreativeTabs.PORTAL_GUNS_TAB.get(),
                ModCreativeTabs.BLOCKS_TAB.get(), ModCreativeTabs.OPERATION_PHOENIX_ITEMS_TAB.get(),
                ModCreativeTabs.OPERATION_PHOENIX_BLOCKS_TAB.get());
        List<Item> icons = List.of(ModItems.COORDINATE_CARTRIDGE.get(), ModItems.PORTAL_GUN.get(),
                ModItems.PORTAL_GUN_WORKBENCH.get(), ModItems.BLOOD_SAMPLE.get(), ModItems.PHOENIX_GROWTH_VAT.get());
        // The three lists run in parallel: tab i must show icons.get(i) and hold exactly
        // sizes.get(i) stacks, 44 in all, so reordering one list means reordering the other two.
        List<Integer> sizes = List.of(27, 1, 4, 7, 5);
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(icons.get(i), tabs.get(i).getIconItem().m_41720_());
            assertEquals(sizes.get(i), tabs.get(i).getDisplayItems().size());
        }
        // orElseThrow fails the test if the items tab lists no portal flask; the listed flask must
        // pass m_41782_ and hold 0 shots.
        ItemStack flask = tabs.get(0).getDisplayItems().stream()
                .filter(stack -> stack.m_150930_(ModItems.PORTAL_FLASK.get())).findFirst().orElseThrow();
        assertTrue(flask.m_41782_());
        assertEquals(0, PortalFlaskItem.shots(flask));
        // every item of the mod is in a tab, once, except the blood sample a syringe makes
        for (var entry : ModItems.ITEMS.getEntries()) {
            // Stacks of this item are counted across all five tabs, so an item listed in two tabs
            // counts 2 and fails the test just as a missing one does.
            long listed = tabs.stream().flatMap(tab -> tab.getDisplayItems().stream())
                    .filter(stack -> stack.m_150930_(entry.get())).count();
            assertEquals(entry.get() == ModItems.BLOOD_SAMPLE.get() ? 0 : 1, listed, entry.getId().toString());
        }
    }

    @Test
    void namesOfItemsBlocksEntityTabsAndContainersComeFromTheLanguageFile() {
        Launcher game = new Launcher("Namer");
        // The hover name of the stack returned by m_21205_ shows that the new player starts with
        // the encyclopedia and that its name resolves.
        assertEquals("Encyclopedia", game.player().m_21205_().getHoverName().getString());
        assertEquals("Quantum Travel Base", new ItemStack(ModItems.QUANTUM_TRAVEL_BASE.get()).getHoverName().getString());
        assertEquals("Phoenix Growth Vat", new ItemStack(ModItems.PHOENIX_GROWTH_VAT.get()).getHoverName().getString());
        assertEquals("Player Clone", ModEntities.PLAYER_CLONE.get().m_20676_().getString());
        assertEquals("Operation Phoenix Items",
                ModCreativeTabs.OPERATION_PHOENIX_ITEMS_TAB.get().getDisplayName().getString());
        for (var entry : ModItems.ITEMS.getEntries()) {
            String name = entry.get().m_41466_().getString();
            // Any name that still contains the mod id is taken as a translation key that the
            // language file did not resolve.
            assertFalse(name.contains("valralio"), "untranslated " + name);
        }

        BlockPos pos = new BlockPos(2, 64, 0); // a machine's screen is titled with its container name
        // The first use places the machine from the held item; once the hand is emptied, the
        // second use on the same position opens the machine's screen, whose title is read below.
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.COMPACT_PARTICLE_ACCELERATOR.get()));
        game.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND);
        game.hold(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        game.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals("Compact Particle Accelerator", game.client.f_91080_.getTitle().getString());
    }
}
