/*
 * Checks the guide book's navigation rules, its item pages and that every mod item can be obtained
 * in survival, reusing GuideJobsTest's helpers and grid coordinates. itemPage reopens the book,
 * steps through the Items index until a name shows and clicks it, and page reads the current page
 * number, so a test can show that a click did not navigate. The survival test uses recipe data
 * alone: it grows a set of obtainable items until no crafting recipe adds another, then requires
 * every registered mod item to be in it.
 */
package dev.valralio.guide;

import static dev.valralio.guide.GuideJobsTest.GRID_X;
import static dev.valralio.guide.GuideJobsTest.GRID_Y;
import static dev.valralio.guide.GuideJobsTest.clickText;
import static dev.valralio.guide.GuideJobsTest.previewCorner;
import static dev.valralio.guide.GuideJobsTest.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.valralio.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.fml.loading.Launcher;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class GuideRulesTest {
    /** Reopens the book (it starts at the cover), goes to the Items index and pages on to this item. */
    static GuiGraphics itemPage(Launcher game, String name) {
        game.useItem(InteractionHand.MAIN_HAND);
        clickText(game, "Items");
        while (((BookViewScreen) game.client.f_91080_).hostFindText(name) == null) game.client.hostKey(267);
        clickText(game, name);
        return shown(game);
    }

    static int page(Launcher game) {
        // Used to prove that clicking a vanilla item leaves the book on the same page.
        return ((BookViewScreen) game.client.f_91080_).currentPage();
    }

    @Test
    void coverLinksReachTheIndexesItemsSortByNameAndOnlyTheBoxRotatesThePreview() {
        Launcher game = new Launcher("Browser");
        game.useItem(InteractionHand.MAIN_HAND);
        clickText(game, "Mechanics");
        clickText(game, "Portal settings");
        assertTrue(shown(game).hasText("Adjust Portal"));

        game.useItem(InteractionHand.MAIN_HAND); // reopening starts at the cover again
        clickText(game, "Items");
        // drawn holds every drawn string in order, blanks included; the nine lines from the Items
        // heading show names in alphabetical order, with long names split over two entries, such
        // as "Amethyst Focusing" and "Crystal".
        List<String> lines = shown(game).drawn;
        assertEquals(List.of("Items", "", "Amethyst Focusing", "Crystal", "", "Basic Circuit", "Board", "", "Bio Gel"),
                lines.subList(lines.indexOf("Items"), lines.indexOf("Items") + 9));

        game.useItem(InteractionHand.MAIN_HAND);
        clickText(game, "Machines");
        clickText(game, "Compact Particle");
        Vector3f before = previewCorner(game);
        // GRID_X - 20 = 133 is left of the preview box, so the drag that follows must leave the
        // last vertex exactly where it was.
        game.client.hostClick(GRID_X - 20, 100, 0); // beside the preview box
        game.client.hostDrag(GRID_X, 110, 0, 20, 10);
        assertEquals(before, previewCorner(game));
    }

    @Test
    void itemPagesShowTheRecipeTheMachineProcessOrThatNoneExists() {
        Launcher game = new Launcher("Student");
        GuiGraphics gel = itemPage(game, "Bio Gel");
        assertTrue(gel.hasText("Shapeless") && gel.hasText("Click mod items"));
        int gelPage = page(game);
        game.client.hostClick(GRID_X + 4, GRID_Y + 4, 0); // a slime ball: vanilla items are no links
        assertEquals(gelPage, page(game));

        GuiGraphics trace = itemPage(game, "Dark Matter Trace");
        assertTrue(trace.hasText("Process inputs") && trace.hasText("Automatic process") && trace.hasText("Machine"));
        // The fourth drawn stack, index 3, is a process input that must show a count of 2.
        assertEquals(2, trace.items.get(3).m_41613_());
        game.client.hostClick(GRID_X + 4, 136, 0); // the machine slot leads to the accelerator's recipe
        GuiGraphics accelerator = shown(game);
        assertTrue(accelerator.hasText("Compact Particle") && accelerator.hasText("Crafting table"));

        // The Encyclopedia is also in the obtainable seed set of the test below, which does not
        // rely on a crafting recipe for it.
        assertTrue(itemPage(game, "Encyclopedia").hasText("No crafting recipe"));
    }

    @Test
    void everyMachineAndMadeItemHasARecipeThatChainsBackToVanillaMaterials() {
        Launcher game = new Launcher("Crafter");
        RecipeManager recipes = game.level().m_7465_();
        // Any recipe listed in skipped fails the test here.
        assertEquals(List.of(), recipes.skipped);
        // what survival gives: vanilla materials, and the items machines and syringes make
        Set<Item> obtainable = new HashSet<>(ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("minecraft")).toList());
        Stream.of(ModItems.DARK_MATTER_TRACE, ModItems.QUANTUM_TRAVEL_AMPOULE, ModItems.BLOOD_SAMPLE,
                ModItems.GENETIC_BIOMASS, ModItems.VIABLE_EMBRYO, ModItems.FAILED_EMBRYO, ModItems.ENCYCLOPEDIA)
                .forEach(item -> obtainable.add(item.get()));
        // Repeats until a full pass adds nothing: a recipe counts when every ingredient is EMPTY
        // or has an option already in the set. If a plate needed iron and a valve needed the
        // plate, the plate would be added on one pass and the valve on the same pass or the next,
        // depending on iteration order.
        boolean grew = true;
        while (grew) {
            grew = false;
            for (CraftingRecipe recipe : recipes.getRecipes()) {
                // Recipes for which m_8004_(3, 3) is false are never counted, so an item only they
                // make stays out of the set.
                boolean craftable = recipe.m_8004_(3, 3) && recipe.m_7527_().stream().allMatch(ingredient ->
                        ingredient == Ingredient.EMPTY || Stream.of(ingredient.m_43908_())
                                .anyMatch(stack -> obtainable.contains(stack.m_41720_())));
                // add returns false for an item already in the set, so grew only turns true when a
                // pass finds something new, which ends the loop.
                if (craftable) grew |= obtainable.add(recipe.m_8043_(game.level().m_9598_()).m_41720_());
            }
        }
        for (var entry : ModItems.ITEMS.getEntries()) {
            assertTrue(obtainable.contains(entry.get()), "not obtainable in survival: " + entry.getId());
        }
    }
}
