/*
 * An EditBox laid out from the bounds of a larger frame. The constructor insets the real text
 * field inside it, m_87963_ paints a two-layer rounded frame before the parent draws the text, and
 * m_6375_ lets a left click anywhere on the frame reach the field.
 */
package dev.valralio.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public final class ConsoleEditBox extends EditBox {

    /**
     * Outer frame bounds as passed in; drawing and click tests use these, not the inset bounds
     * given to the parent.
     */
    private final int outerX;
    private final int outerY;
    private final int outerWidth;
    private final int outerHeight;

    public ConsoleEditBox(Font font,
                          int x,
                          int y,
                          int width,
                          int height,
                          Component label) {

        // Inset example: for a 164 by 18 frame the field starts 5 in, is 154 wide and 8 high, with
        // its top at y + (18 - 8) / 2 = y + 5; the Math.max floors keep tiny frames at least 1
        // wide and 8 high.
        super(
                font,
                x + 5,
                y + (height - 8) / 2,
                Math.max(1, width - 10),
                Math.max(8, height - 10),
                label
        );

        this.outerX = x;
        this.outerY = y;
        this.outerWidth = width;
        this.outerHeight = height;

        m_94182_(false);
        m_94202_(PhoenixGuiTheme.TEXT);
        m_94205_(PhoenixGuiTheme.MUTED);
    }

    @Override
    public void m_87963_(GuiGraphics graphics,
                             int mouseX,
                             int mouseY,
                             float partialTick) {

        PhoenixGuiTheme.round(
                graphics,
                outerX,
                outerY,
                outerWidth,
                outerHeight,
                m_93696_()
                        ? 0xFF809BAB
                        : PhoenixGuiTheme.EDGE
        );

        // Drawn one pixel inside the first shape, so only a one-pixel border of the outer colour
        // stays visible.
        PhoenixGuiTheme.round(
                graphics,
                outerX + 1,
                outerY + 1,
                outerWidth - 2,
                outerHeight - 2,
                0xFF0F151D
        );

        super.m_87963_(
                graphics,
                mouseX,
                mouseY,
                partialTick
        );
    }

    @Override
    public boolean m_6375_(double mouseX,
                                double mouseY,
                                int button) {

        // Clicks on the outer frame are clamped into the inner text area.
        if (button == 0
                && mouseX >= outerX
                && mouseX < outerX + outerWidth
                && mouseY >= outerY
                && mouseY < outerY + outerHeight) {

            // Each coordinate is clamped between m_252754_() or m_252907_() and that value plus
            // m_5711_() or m_93694_() minus 1, so a press on the border lands on the nearest point
            // of that range.
            return super.m_6375_(
                    Math.max(m_252754_(), Math.min(m_252754_() + m_5711_() - 1, mouseX)),
                    Math.max(m_252907_(), Math.min(m_252907_() + m_93694_() - 1, mouseY)),
                    button
            );
        }

        // Other mouse buttons, and clicks outside the frame, go to the parent unchanged.
        return super.m_6375_(mouseX, mouseY, button);
    }
}
