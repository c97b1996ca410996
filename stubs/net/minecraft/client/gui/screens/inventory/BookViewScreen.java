// Stand-in for the Minecraft 1.20.1 API (BookViewScreen), written for this mod only.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** A book: pages from its BookAccess, 114 px wide lines, CHANGE_PAGE links, page buttons. */
public class BookViewScreen extends Screen {
    private static final int TEXT_WIDTH = 114;
    private static final int TEXT_HEIGHT = 128;
    private static final int IMAGE_WIDTH = 192;

    private BookAccess bookAccess;
    private int currentPage;
    private List<FormattedCharSequence> cachedPageComponents = List.of();
    private int cachedPage = -1;
    private Button forwardButton;
    private Button backButton;

    public BookViewScreen(BookAccess access) {
        super(Component.m_237119_());
        this.bookAccess = access;
    }

    /** Host-internal: the zero-based page shown. */
    public int currentPage() {
        return currentPage;
    }

    private int getNumPages() {
        return bookAccess.m_5732_();
    }

    /** setPage (zero-based, clamped); true when the page changed. */
    public boolean m_98275_(int page) {
        int clamped = Math.max(0, Math.min(page, getNumPages() - 1));
        if (clamped != currentPage) {
            currentPage = clamped;
            updateButtonVisibility();
            cachedPage = -1;
            return true;
        }
        return false;
    }

    @Override
    protected void m_7856_() {
        m_142416_(new PlainButton(f_96543_ / 2 - 100, 196, 200, 20, Component.m_237113_("Done"), b -> m_7379_()));
        int left = (f_96543_ - IMAGE_WIDTH) / 2;
        // Plain buttons stand where Minecraft uses page-turn buttons, so no arrow texture is drawn
        // and no page-turn sound plays.
        forwardButton = m_142416_(new PlainButton(left + 116, 159, 23, 13, Component.m_237119_(), b -> pageForward()));
        backButton = m_142416_(new PlainButton(left + 43, 159, 23, 13, Component.m_237119_(), b -> pageBack()));
        updateButtonVisibility();
    }

    private void pageBack() {
        if (currentPage > 0) {
            currentPage--;
        }
        updateButtonVisibility();
    }

    private void pageForward() {
        if (currentPage < getNumPages() - 1) {
            currentPage++;
        }
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        if (forwardButton != null) {
            forwardButton.f_93624_ = currentPage < getNumPages() - 1;
            backButton.f_93624_ = currentPage > 0;
        }
    }

    private void cachePage() {
        if (cachedPage != currentPage) {
            FormattedText page = getNumPages() == 0 ? Component.m_237119_() : bookAccess.m_7303_(currentPage);
            cachedPageComponents = f_96547_.m_92923_(page, TEXT_WIDTH);
            cachedPage = currentPage;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int left = (f_96543_ - IMAGE_WIDTH) / 2;
        cachePage();
        // This is a fixed English string, where Minecraft formats a translated page-indicator key;
        // the book texture that Minecraft draws behind the page is not drawn either.
        String indicator = "Page " + (currentPage + 1) + " of " + Math.max(getNumPages(), 1);
        graphics.m_280056_(f_96547_, indicator, left - f_96547_.m_92895_(indicator) + IMAGE_WIDTH - 44, 18, 0, false);
        int lines = Math.min(TEXT_HEIGHT / 9, cachedPageComponents.size());
        for (int i = 0; i < lines; i++) {
            graphics.m_280649_(f_96547_, cachedPageComponents.get(i), left + 36, 32 + i * 9, 0, false);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (super.m_7933_(key, scanCode, modifiers)) {
            return true;
        }
        if (key == 266) {
            backButton.m_5691_();
            return true;
        }
        if (key == 267) {
            forwardButton.m_5691_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (button == 0) {
            Style style = getClickedComponentStyleAt(x, y);
            if (style != null && handleComponentClicked(style)) {
                return true;
            }
        }
        return super.m_6375_(x, y, button);
    }

    /** A CHANGE_PAGE click event goes to that one-based page. */
    private boolean handleComponentClicked(Style style) {
        ClickEvent event = style.m_131182_();
        // Only CHANGE_PAGE is handled; Minecraft hands other actions, such as opening a link or
        // running a command, to Screen's click handler.
        if (event == null || event.m_130622_() != ClickEvent.Action.CHANGE_PAGE) {
            return false;
        }
        try {
            return m_98275_(Integer.parseInt(event.m_130623_()) - 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The style of the page text under (x, y), or null. */
    public Style getClickedComponentStyleAt(double x, double y) {
        cachePage();
        if (cachedPageComponents.isEmpty()) {
            return null;
        }
        int i = (int) Math.floor(x - (f_96543_ - IMAGE_WIDTH) / 2.0 - 36.0);
        int j = (int) Math.floor(y - 2.0 - 30.0);
        if (i < 0 || j < 0) {
            return null;
        }
        int lines = Math.min(TEXT_HEIGHT / 9, cachedPageComponents.size());
        if (i <= TEXT_WIDTH && j < 9 * lines + lines) {
            int line = j / 9;
            if (line < lines && cachedPageComponents.get(line) instanceof Font.Line text) {
                return text.styleAt(i);
            }
        }
        return null;
    }

    /** Host-internal: the screen point of the first character on the shown page with this text. */
    public int[] hostFindText(String part) {
        cachePage();
        int lines = Math.min(TEXT_HEIGHT / 9, cachedPageComponents.size());
        for (int l = 0; l < lines; l++) {
            int at = Font.Line.text(cachedPageComponents.get(l)).indexOf(part);
            if (at >= 0) {
                int x = (f_96543_ - IMAGE_WIDTH) / 2 + 36 + at * Font.CHAR_WIDTH + 1;
                return new int[] {x, 32 + l * 9 + 1};
            }
        }
        return null;
    }

    public interface BookAccess {
        /** getPageCount */
        int m_5732_();

        /** getPageRaw */
        FormattedText m_7303_(int index);
    }

    private static final class PlainButton extends Button {
        PlainButton(int x, int y, int w, int h, Component message, OnPress onPress) {
            super(x, y, w, h, message, onPress, f_252438_);
        }
    }
}
