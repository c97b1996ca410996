// Stand-in for the Minecraft 1.20.1 API (GuiGraphics), written for this mod only.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** No pixels: records the text and items it is asked to draw. */
public class GuiGraphics {
    /** Every string drawn (labels, wrapped lines, tooltips), in order. */
    public final List<String> drawn = new ArrayList<>();
    /** Every item stack rendered. */
    public final List<ItemStack> items = new ArrayList<>();

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public GuiGraphics() {
    }

    private int record(Font font, String text, int x) {
        drawn.add(text);
        return x + font.m_92895_(text);
    }

    /** Host-internal: whether some drawn string contains this text. */
    public boolean hasText(String part) {
        for (String s : drawn) {
            if (s.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    /** flush */
    public void m_280262_() {
    }

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
    }

    /** disableScissor */
    public void m_280618_() {
    }

    /** drawString(font, String, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? x : record(font, text, x);
    }

    /** drawString(font, Component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return record(font, text.getString(), x);
    }

    /** drawString(font, FormattedCharSequence, x, y, color, shadow) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return record(font, Font.Line.text(text), x);
    }

    /** drawCenteredString(font, String, centerX, y, color) */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        record(font, text, centerX - font.m_92895_(text) / 2);
    }

    /** drawWordWrap(font, text, x, y, width, color): one recorded string per line, 9 px apart. */
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    /** renderTooltip(font, Component, x, y) */
    public void m_280557_(Font font, Component text, int x, int y) {
        record(font, text.getString(), x + 12);
    }

    /** renderTooltip(font, ItemStack, x, y): the stack's tooltip lines, its name then the item's appendHoverText. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            List<net.minecraft.network.chat.Component> lines = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, net.minecraft.client.Minecraft.m_91087_().f_91073_, lines,
                    net.minecraft.world.item.TooltipFlag.NORMAL);
            List<String> text = new ArrayList<>(List.of(stack.m_41720_().m_41466_().getString()));
            for (net.minecraft.network.chat.Component line : lines) text.add(line.getString());
            renderTooltipLines(font, text, x, y);
        }
    }

    /** Host-internal: tooltip lines already worked out (widget tooltips). */
    public void renderTooltipLines(Font font, List<String> lines, int x, int y) {
        for (String line : lines) {
            record(font, line, x + 12);
            y += font.f_92710_ + 1;
        }
    }

    /** renderItem(stack, x, y) */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            items.add(stack);
        }
    }

    /** renderItemDecorations(font, stack, x, y): the count when above one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_() && stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            record(font, count, x + 17 - font.m_92895_(count));
        }
    }
}
