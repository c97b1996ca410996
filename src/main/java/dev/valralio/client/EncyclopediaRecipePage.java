/*
 * Draws the recipe panel of an encyclopedia page as 18-pixel slots. It shows either a 3x3 crafting
 * recipe whose result is the given item or, for a fixed set of items made by mod processes, their
 * inputs, machine and a note. While slots are drawn, every slot holding an item from the valralio
 * namespace is recorded as a hit box. The screen turns these into page links through itemAt and
 * empties them with clearHits before each frame. Matching recipes are looked up once per item and
 * cached, and the shown recipe and ingredient alternatives cycle with Util's millisecond clock.
 */
package dev.valralio.client;

import dev.valralio.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;

/** Cycles through the recipes for an encyclopedia item reference. */
final class EncyclopediaRecipePage {
    /**
     * Top-left corner of an 18 by 18 slot and the item in it.
     */
    private record Hit(int x, int y, Item item) {
    }

    /**
     * Entries are only appended during rendering and removed only by clearHits. If two entries
     * overlap, itemAt returns the earlier one.
     */
    private final List<Hit> hits = new ArrayList<>();

    void clearHits() {
        hits.clear();
    }

    /**
     * Returns the item of the first recorded slot containing the point, or null when none does.
     */
    Item itemAt(double x, double y) {
        for (Hit hit : hits) {
            if (x >= hit.x && x < hit.x + 18 && y >= hit.y && y < hit.y + 18) {
                return hit.item;
            }
        }
        return null;
    }

    /**
     * Crafting recipes per output item, computed on first lookup and reused for the life of this
     * object.
     */
    private final Map<Item, List<CraftingRecipe>> recipes = new HashMap<>();

    void render(GuiGraphics graphics, Font font, ItemStack machine,
                int x, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        // Keeps crafting recipes whose result is this item, that are not special and that fit a
        // 3x3 grid, sorted by recipe id so the cycle order stays stable between frames.
        List<CraftingRecipe> matches = recipes.computeIfAbsent(machine.m_41720_(),
                item -> mc.f_91073_.m_7465_().m_44013_(RecipeType.f_44107_).stream()
                        .filter(recipe -> recipe.m_8043_(mc.f_91073_.m_9598_())
                                .m_150930_(item))
                        .filter(recipe -> !recipe.m_5598_() && recipe.m_8004_(3, 3))
                        .sorted(Comparator.comparing(
                                recipe -> recipe.m_6423_().toString()))
                        .toList());
        if (matches.isEmpty()) {
            production(graphics, font, machine, x, mouseX, mouseY);
            return;
        }
        long time = Util.m_137550_();
        // Shows each recipe for 6000 ms in turn. At 13000 ms with two matches, 13000 / 6000 = 2
        // and 2 % 2 = 0, so the first recipe is shown.
        int selected = (int) ((time / 6000L) % matches.size());
        CraftingRecipe recipe = matches.get(selected);
        graphics.m_280056_(font, recipe instanceof ShapedRecipe ? "Crafting table" : "Shapeless",
                x, 59, 0x51452F, false);
        List<Ingredient> ingredients = recipe.m_7527_();
        ItemStack hovered = ItemStack.f_41583_;
        // Shaped recipes index ingredients by their own width, and shapeless ones are treated as 3
        // wide. In a 2x2 shaped recipe, row 1 column 0 maps to index 2, and column 2 stays empty.
        int width = recipe instanceof ShapedRecipe shaped ? shaped.m_44220_() : 3;
        int height = recipe instanceof ShapedRecipe shaped ? shaped.m_44221_() : 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                int ingredientIndex = row * width + column;
                ItemStack stack = ItemStack.f_41583_;
                if (column < width && row < height && ingredientIndex < ingredients.size()) {
                    ItemStack[] alternatives = ingredients.get(ingredientIndex).m_43908_();
                    if (alternatives.length > 0) {
                        // An ingredient with several accepted items shows each one for 1500 ms.
                        stack = alternatives[(int) ((time / 1500L)
                                % alternatives.length)];
                    }
                }
                int sx = x + column * 18;
                int sy = 76 + row * 18;
                slot(graphics, font, stack, sx, sy);
                if (hit(mouseX, mouseY, sx, sy) && !stack.m_41619_()) {
                    hovered = stack;
                }
            }
        }
        // Arrow between grid and output: a 13-pixel shaft, then four columns that shrink to a
        // point.
        graphics.m_280509_(x + 61, 101, x + 74, 103, 0xFF786B50);
        for (int i = 0; i < 4; i++) {
            graphics.m_280509_(x + 73 + i, 98 + i, x + 74 + i, 106 - i, 0xFF786B50);
        }
        ItemStack output = recipe.m_8043_(mc.f_91073_.m_9598_());
        slot(graphics, font, output, x + 88, 94);
        if (hit(mouseX, mouseY, x + 88, 94)) {
            hovered = output;
        }
        // With a single recipe, the counter is replaced by a hint that mod items are clickable.
        graphics.m_280056_(font, matches.size() > 1
                ? "Recipe " + (selected + 1) + "/" + matches.size()
                : "Click mod items", x, 140, 0x51452F, false);
        // The tooltip is drawn last so it covers the slots.
        if (!hovered.m_41619_()) {
            graphics.m_280153_(font, hovered, mouseX, mouseY);
        }
    }

    /**
     * Fallback for items with no crafting recipe, chosen by the path of the item's registry id. An
     * unregistered item gets an empty path and falls into the default message.
     */
    private void production(GuiGraphics graphics, Font font, ItemStack output,
                            int x, int mouseX, int mouseY) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(output.m_41720_());
        String name = id == null ? "" : id.m_135815_();
        Item[] inputs;
        Item source;
        String note;
        switch (name) {
            case "dark_matter_trace" -> {
                inputs = new Item[] {Items.f_42584_,
                        ModItems.AMETHYST_FOCUSING_CRYSTAL.get(), Items.f_42451_};
                source = ModItems.COMPACT_PARTICLE_ACCELERATOR.get();
                note = "Automatic process";
                // Count 2 is set on a copy, so the stack passed in keeps its own count.
                output = output.m_41777_();
                output.m_41764_(2);
            }
            case "quantum_travel_ampoule" -> {
                inputs = new Item[] {ModItems.GLASS_AMPOULE.get(),
                        ModItems.QUANTUM_TRAVEL_BASE.get(),
                        ModItems.DARK_MATTER_TRACE.get(),
                        ModItems.STABILIZER_GEL.get(),
                        ModItems.COOLANT_CANISTER.get()};
                source = ModItems.QUANTUM_LIQUEFIER.get();
                note = "Automatic process";
            }
            case "blood_sample" -> {
                inputs = new Item[] {ModItems.EMPTY_SYRINGE.get()};
                // No machine slot is drawn for this entry.
                source = null;
                note = "Use on a subject";
            }
            case "genetic_biomass" -> {
                inputs = new Item[] {ModItems.BLOOD_SAMPLE.get()};
                source = ModItems.BIOLOGICAL_REPLICATION_MIXER.get();
                note = "Redstone required";
            }
            case "viable_embryo", "failed_embryo" -> {
                inputs = new Item[] {ModItems.GENETIC_BIOMASS.get()};
                source = ModItems.EMBRYONIC_SYNTHESIZER.get();
                note = name.equals("viable_embryo")
                        ? "Correct subject time" : "Wrong subject time";
            }
            default -> {
                graphics.m_280554_(font, Component.m_237113_(
                        "No crafting recipe is available in this world."),
                        x, 69, 112, 0x51452F);
                return;
            }
        }
        graphics.m_280056_(font, "Process inputs", x, 59, 0x51452F, false);
        ItemStack hover = ItemStack.f_41583_;
        for (int i = 0; i < inputs.length; i++) {
            // Inputs fill rows of three. For i = 4, the slot is at column 1, row 1.
            int sx = x + (i % 3) * 18;
            int sy = 76 + (i / 3) * 18;
            ItemStack ingredient = new ItemStack(inputs[i]);
            slot(graphics, font, ingredient, sx, sy);
            if (hit(mouseX, mouseY, sx, sy)) {
                hover = ingredient;
            }
        }
        graphics.m_280056_(font, ">", x + 67, 99, 0x51452F, false);
        slot(graphics, font, output, x + 88, 94);
        if (hit(mouseX, mouseY, x + 88, 94)) {
            hover = output;
        }
        if (source != null) {
            ItemStack machine = new ItemStack(source);
            slot(graphics, font, machine, x, 132);
            graphics.m_280056_(font, "Machine", x + 23, 137, 0x51452F, false);
            if (hit(mouseX, mouseY, x, 132)) {
                hover = machine;
            }
        }
        graphics.m_280168_().m_85836_();
        // The note is drawn at 85% scale below the machine row.
        graphics.m_280168_().m_252880_(x, 154, 0);
        graphics.m_280168_().m_85841_(0.85F, 0.85F, 1.0F);
        graphics.m_280056_(font, note, 0, 0, 0x51452F, false);
        graphics.m_280168_().m_85849_();
        if (!hover.m_41619_()) {
            graphics.m_280153_(font, hover, mouseX, mouseY);
        }
    }

    private static boolean hit(int mouseX, int mouseY, int x, int y) {
        return mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18;
    }

    /**
     * Draws an empty framed slot. For a non-empty stack it records a hit box only when the item's
     * namespace is valralio, then draws the item and its count clipped to the inner 16 by 16
     * square. The finally block turns the scissor off even if drawing throws.
     */
    private void slot(GuiGraphics graphics, Font font, ItemStack stack, int x, int y) {
        graphics.m_280509_(x, y, x + 18, y + 18, 0xFF786B50);
        graphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFFE1D5B8);
        if (!stack.m_41619_()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && id.m_135827_().equals("valralio")) {
                hits.add(new Hit(x, y, stack.m_41720_()));
            }
            graphics.m_280588_(x + 1, y + 1, x + 17, y + 17);
            try {
                graphics.m_280480_(stack, x + 1, y + 1);
                graphics.m_280370_(font, stack, x + 1, y + 1);
            } finally {
                graphics.m_280618_();
            }
        }
    }
}
