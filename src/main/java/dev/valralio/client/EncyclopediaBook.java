/*
 * Builds the guide book as a list of page Components and opens it in EncyclopediaPreviewScreen.
 * document lays out a cover, three index sections for machines, mechanics and non-block items,
 * then the body pages. Index links must name body page numbers, so it first measures each index
 * with placeholder links, then lays out the body, then builds the real indexes. Layout wraps text
 * into pages of at most LINES lines, each at most WIDTH pixels wide. With the pages it returns
 * maps between page numbers and machines, recipes and items.
 */
package dev.valralio.client;

import dev.valralio.guide.EncyclopediaContents;
import dev.valralio.registry.ModItems;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

public final class EncyclopediaBook {

    /**
     * Page geometry for Layout: a line may be at most 112 pixels wide as measured by the font, and
     * a page holds at most 13 lines.
     */
    private static final int WIDTH = 112;
    private static final int LINES = 13;

    private EncyclopediaBook() {
    }

    public static void open() {
        // A fresh document is laid out with the client's font on each call.
        Minecraft.m_91087_().m_91152_(
                new EncyclopediaPreviewScreen(
                        document(Minecraft.m_91087_().f_91062_)
                )
        );
    }

    /**
     * machinePages and recipePages map a 0-based page index to a machine's position in MACHINES,
     * itemPages maps a page index to its item, and itemTargets maps an item to a page index.
     */
    record Document(List<Component> pages,
                    Map<Integer, Integer> machinePages,
                    Map<Integer, Integer> recipePages,
                    Map<Integer, Item> itemPages,
                    Map<Item, Integer> itemTargets) {
    }

    static List<Component> pages(Font font) {
        return document(font).pages();
    }

    static Document document(Font font) {
        var machines = EncyclopediaContents.MACHINES;
        var mechanics = EncyclopediaContents.MECHANICS;
        // Block items are left out and the rest sorted by the string of m_41466_(), which is also
        // the title shown in the item index.
        var items = ModItems.ITEMS.getEntries().stream()
                .map(entry -> entry.get())
                .filter(item -> !(item instanceof BlockItem))
                .sorted(Comparator.comparing(item -> item.m_41466_().getString()))
                .toList();
        var itemSections = items.stream()
                .map(item -> new EncyclopediaContents.Section(
                        item.m_41466_().getString(), List.of()
                ))
                .toList();
        // First pass: with null starts every link points at page 1, since only the number of pages
        // each index takes is needed to place the body.
        int itemIndexSize = index(font, "Items", itemSections, null).size();
        int machineIndexSize = index(font, "Machines", machines, null).size();
        int mechanicIndexSize = index(font, "Mechanics", mechanics, null).size();
        var body = new ArrayList<Component>();
        var machineStarts = new ArrayList<Integer>();
        var mechanicStarts = new ArrayList<Integer>();
        // List position of the first body page: the cover takes one page, then the three indexes,
        // so indexes of 2, 1 and 3 pages give bodyStart 7.
        int bodyStart = 1 + machineIndexSize + mechanicIndexSize + itemIndexSize;
        appendSections(font, machines, body, machineStarts, bodyStart, true);
        appendSections(font, mechanics, body, mechanicStarts, bodyStart, false);
        var itemStarts = new ArrayList<Integer>();
        var itemPages = new HashMap<Integer, Item>();
        var itemTargets = new HashMap<Item, Integer>();
        for (Item item : items) {
            // Each item gets one empty page; itemPages and itemTargets use its 0-based position,
            // while itemStarts stores page + 1 as the link target.
            int page = bodyStart + body.size();
            itemStarts.add(page + 1);
            itemPages.put(page, item);
            itemTargets.put(item, page);
            body.add(Component.m_237119_());
        }

        var result = new ArrayList<Component>();
        MutableComponent cover = Component.m_237113_("Beyond the Curve\nEncyclopedia\n\n");
        // Link targets are one-based: the machine index is at list position 1, so page 2, and the
        // mechanics index follows at 2 + machineIndexSize.
        cover.m_7220_(Component.m_237113_("Machines").m_6270_(link(2)));
        cover.m_130946_("\n\n");
        cover.m_7220_(Component.m_237113_("Mechanics").m_6270_(link(2 + machineIndexSize)));
        cover.m_130946_("\n\n");
        cover.m_7220_(Component.m_237113_("Items")
                .m_6270_(link(2 + machineIndexSize + mechanicIndexSize)));
        cover.m_130946_("\n\nClick a section.\nReopen for home.");
        result.add(cover);
        // The body offsets computed above assume these indexes take the same number of pages as in
        // the measuring pass.
        result.addAll(index(font, "Machines", machines, machineStarts));
        result.addAll(index(font, "Mechanics", mechanics, mechanicStarts));
        result.addAll(index(font, "Items", itemSections, itemStarts));
        result.addAll(body);

        var machinePages = new HashMap<Integer, Integer>();
        for (int i = 0; i < machineStarts.size(); i++) {
            // A start is one-based, so minus one gives the 0-based position of the machine's first
            // preview page; with bodyStart 7, page 7 maps to machine 0.
            machinePages.put(machineStarts.get(i) - 1, i);
        }
        Map<Integer, Integer> recipePages = new HashMap<>();
        // The page after each machine's first page, its second blank preview page, is its recipe
        // page, e.g. page 8 for machine 0.
        machinePages.forEach((pageNumber, machine) -> recipePages.put(pageNumber + 1, machine));
        // Each machine's stack item is pointed at its recipe page, replacing any entry already
        // held for the same item.
        recipePages.forEach((pageNumber, machine) ->
                itemTargets.put(EncyclopediaPreviewScreen.stack(machine).m_41720_(), pageNumber));
        return new Document(
                List.copyOf(result),
                Map.copyOf(machinePages),
                Map.copyOf(recipePages),
                Map.copyOf(itemPages),
                Map.copyOf(itemTargets)
        );
    }

    private static void appendSections(Font font,
                                       List<EncyclopediaContents.Section> sections,
                                       List<Component> body,
                                       List<Integer> starts,
                                       int offset,
                                       boolean preview) {
        for (var section : sections) {
            // One-based start of the section; for machines this is the first of the two empty
            // pages added before the text.
            starts.add(offset + body.size() + 1);
            if (preview) {
                body.add(Component.m_237119_());
                body.add(Component.m_237119_());
            }
            var layout = new Layout(font);
            layout.paragraph(section.title(), Style.f_131099_);
            for (String paragraph : section.paragraphs()) {
                layout.paragraph(paragraph, Style.f_131099_);
            }
            body.addAll(layout.finish());
        }
    }

    private static List<Component> index(Font font,
                                         String title,
                                         List<EncyclopediaContents.Section> sections,
                                         List<Integer> starts) {
        var layout = new Layout(font);
        layout.paragraph(title, Style.f_131099_);
        for (int i = 0; i < sections.size(); i++) {
            layout.paragraph(
                    sections.get(i).title(),
                    link(starts == null ? 1 : starts.get(i))
            );
        }
        return layout.finish();
    }

    /**
     * A Style in a fixed colour carrying a CHANGE_PAGE click event whose value is the page number
     * as text.
     */
    private static Style link(int page) {
        return Style.f_131099_
                .m_178520_(0x243D80)
                .m_131162_(true)
                .m_131142_(new ClickEvent(
                        ClickEvent.Action.CHANGE_PAGE,
                        Integer.toString(page)
                ));
    }

    /**
     * Greedy word wrapper that fills pages line by line; callers add paragraphs, then call finish
     * once to collect the pages.
     */
    private static final class Layout {
        private final Font font;
        private final List<Component> pages = new ArrayList<>();
        private MutableComponent page = Component.m_237119_();
        /**
         * Lines already on the current page, from 0 to LINES.
         */
        private int lines;

        Layout(Font font) {
            this.font = font;
        }

        void paragraph(String text, Style style) {
            // A blank spacer goes between paragraphs only when the page already has text and at
            // most 11 lines, so no page starts with a spacer and a nearly full page gets none.
            if (lines > 0 && lines < LINES - 1) {
                line("", Style.f_131099_);
            }
            // A limit of -1 keeps trailing empty parts, so each extra newline yields its own empty
            // line.
            for (String explicit : text.split("\n", -1)) {
                String current = "";
                for (String word : explicit.split(" +")) {
                    String candidate = current.isEmpty() ? word : current + " " + word;
                    // A word joins the current line unless the joined text would exceed WIDTH, in
                    // which case the current line is emitted first; the first word on a line is
                    // never turned away here.
                    if (!current.isEmpty()
                            && font.m_92852_(Component.m_237113_(candidate).m_6270_(style)) > WIDTH) {
                        line(current, style);
                        current = "";
                    }
                    // Words wider than a line are split across lines.
                    while (font.m_92852_(Component.m_237113_(word).m_6270_(style)) > WIDTH
                            && word.length() > 1) {
                        if (!current.isEmpty()) {
                            line(current, style);
                            current = "";
                        }
                        // Searches down from one character short of the word for the longest
                        // prefix that fits, but never below one character, so even a single glyph
                        // wider than WIDTH still moves the loop on.
                        int cut = word.length() - 1;
                        while (cut > 1 && font.m_92852_(Component.m_237113_(
                                word.substring(0, cut)
                        ).m_6270_(style)) > WIDTH) {
                            cut--;
                        }
                        line(word.substring(0, cut), style);
                        word = word.substring(cut);
                    }
                    // Whatever remains of a split word starts or continues the line.
                    current = current.isEmpty() ? word : current + " " + word;
                }
                line(current, style);
            }
        }

        private void line(String text, Style style) {
            // A full page is closed only when a further line needs room, so no empty page is left
            // after the last line.
            if (lines == LINES) {
                flush();
            }
            if (lines > 0) {
                page.m_130946_("\n");
            }
            page.m_7220_(Component.m_237113_(text).m_6270_(style));
            lines++;
        }

        private void flush() {
            // Empty pages are dropped, so a layout with no lines yields an empty list.
            if (lines > 0) {
                pages.add(page);
            }
            page = Component.m_237119_();
            lines = 0;
        }

        List<Component> finish() {
            flush();
            return List.copyOf(pages);
        }
    }
}
