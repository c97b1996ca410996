// Stand-in for the Minecraft 1.20.1 API (EditBox), written for this mod only.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A one-line text field: value, cursor, max length, filter; focused boxes take typed text. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private boolean bordered = true;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private Component hint;
    private Predicate<String> filter = Objects::nonNull;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue: kept only when the filter accepts it, cut to the max length. */
    public void m_94144_(String text) {
        // No change callback runs here, unlike Minecraft, which notifies a set responder of the
        // new value.
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
            cursor = value.length();
        }
    }

    /** setMaxLength */
    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            cursor = Math.min(cursor, value.length());
        }
    }

    /** setHint */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** setBordered */
    public void m_94182_(boolean bordered) {
        this.bordered = bordered;
    }

    /** setTextColor */
    public void m_94202_(int color) {
        textColor = color;
    }

    /** setTextColorUneditable */
    public void m_94205_(int color) {
        textColorUneditable = color;
    }

    private boolean canConsumeInput() {
        return f_93624_ && m_93696_() && editable;
    }

    /** Inserts text at the cursor (max length and filter honoured). */
    private void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) {
            return;
        }
        String inserted = text.length() > room ? text.substring(0, room) : text;
        String result = value.substring(0, cursor) + inserted + value.substring(cursor);
        if (filter.test(result)) {
            value = result;
            cursor += inserted.length();
        }
    }

    private void deleteChars(int count) {
        int from = Math.max(0, Math.min(cursor, cursor + count));
        int to = Math.min(value.length(), Math.max(cursor, cursor + count));
        if (from == to) {
            return;
        }
        String result = value.substring(0, from) + value.substring(to);
        if (filter.test(result)) {
            value = result;
            cursor = from;
        }
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canConsumeInput() || c < ' ' || c == 127 || c == '\u00a7') {
            return false;
        }
        insertText(Character.toString(c));
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!canConsumeInput()) {
            return false;
        }
        // Only these six keys are handled, unlike Minecraft, where selection, select-all, copy,
        // cut, paste and word-wise moves also work.
        switch (key) {
            case 259 -> deleteChars(-1);
            case 261 -> deleteChars(1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 262 -> cursor = Math.min(value.length(), cursor + 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Uses a fixed 6 px per character and no scroll offset, unlike Minecraft, which measures
        // the shown text with the font.
        int offset = (int) Math.floor(mouseX) - m_252754_() - (bordered ? 4 : 0);
        cursor = Math.max(0, Math.min(value.length(), offset / Font.CHAR_WIDTH));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) {
            return;
        }
        int x = bordered ? m_252754_() + 4 : m_252754_();
        int y = bordered ? m_252907_() + (height - 8) / 2 : m_252907_();
        if (bordered) {
            graphics.m_280509_(m_252754_() - 1, m_252907_() - 1, m_252754_() + width + 1, m_252907_() + height + 1, 0xFFA0A0A0);
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + width, m_252907_() + height, 0xFF000000);
        }
        if (value.isEmpty() && hint != null && !m_93696_()) {
            graphics.m_280614_(font, hint, x, y, textColor, true);
        } else if (!value.isEmpty()) {
            // The whole value is drawn without a cursor, unlike Minecraft, which draws only the
            // scrolled part that fits, plus a blinking cursor.
            graphics.m_280056_(font, value, x, y, editable ? textColor : textColorUneditable, true);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }
}
