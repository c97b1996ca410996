/*
 * Lists the menu's clone candidates as buttons, five per page, with arrow buttons for moving
 * between pages. Clicking a candidate sends a RemoteControlPacket to the server with the menu's
 * entry vat and the candidate's dimension and vat position, then closes the screen. rebuild()
 * recreates the whole button set on init and on every page change, clamping page to the current
 * candidate count first.
 */
package dev.valralio.client;

import dev.valralio.clone.RemoteControlMenu;
import dev.valralio.network.PortalNetwork;
import dev.valralio.network.RemoteControlPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class RemoteControlScreen extends FittedContainerScreen<RemoteControlMenu> {
    /**
     * Zero-based page index; it keeps its value across re-inits and rebuild clamps it.
     */
    private int page;

    public RemoteControlScreen(RemoteControlMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 260;
        this.f_97727_ = 196;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuild();
    }

    private void rebuild() {
        m_169413_();
        // Ceiling division with a floor of one page: 0 or 5 candidates give 1 page, 6 give 2, and
        // 11 give 3.
        int pages = Math.max(1, (f_97732_.candidates().size() + 4) / 5);
        // The clamp covers a list that has shrunk since the last build; for example, page 2 with
        // only 7 candidates becomes page 1.
        page = Math.max(0, Math.min(page, pages - 1));
        int start = page * 5;
        // The last page may have fewer than five rows; rows are 21 pixels apart, starting 58 below
        // the top.
        for (int row = 0; row < 5 && start + row < f_97732_.candidates().size(); row++) {
            RemoteControlMenu.Candidate candidate = f_97732_.candidates().get(start + row);
            // The name is fitted to 196 pixels so it fits inside the 212-wide button.
            String label = f_96547_.m_92834_(candidate.name(), 196);
            m_142416_(InstrumentButton.key(Component.m_237113_(label), b -> {
                // The lambda captures this row's candidate, so each button sends its own target.
                PortalNetwork.CHANNEL.sendToServer(new RemoteControlPacket(f_97732_.entryVat(), candidate.dimension(), candidate.vatPos()));
                m_7379_();
            }).bounds(f_97735_ + 24, f_97736_ + 58 + row * 21, 212, 18).build());
        }
        // An arrow is added only when a page exists in that direction, and each arrow changes page
        // and then rebuilds.
        if (page > 0) m_142416_(InstrumentButton.key(Component.m_237113_("<"), b -> { page--; rebuild(); }).bounds(f_97735_ + 14, f_97736_ + 171, 22, 16).build());
        if (page + 1 < pages) m_142416_(InstrumentButton.key(Component.m_237113_(">"), b -> { page++; rebuild(); }).bounds(f_97735_ + 224, f_97736_ + 171, 22, 16).build());
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        MachineSkin.shell(g, x, y, f_97726_, f_97727_, 8);
        PhoenixGuiTheme.panel(g, x + 14, y + 49, 232, 116);
        PhoenixGuiTheme.text(g, f_96547_, "Choose a stored clone to control", x + 18, y + 31, PhoenixGuiTheme.MUTED, false);
        // With no candidates, no row buttons exist, so this message fills the empty panel.
        if (f_97732_.candidates().isEmpty()) {
            PhoenixGuiTheme.center(g, f_96547_, "NO AVAILABLE CLONES", x + 130, y + 99, PhoenixGuiTheme.AMBER);
            PhoenixGuiTheme.center(g, f_96547_, "Store your linked clone in another vat", x + 130, y + 116, PhoenixGuiTheme.MUTED);
        }
        PhoenixGuiTheme.center(g, f_96547_, "Esc to cancel", x + 130, y + 176, PhoenixGuiTheme.MUTED);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        PhoenixGuiTheme.heading(g, f_96547_, "Remote control", 12, 9, f_97726_ - 24);
    }

    @Override
    protected void renderContents(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g); super.renderContents(g, mouseX, mouseY, partialTick); m_280072_(g, mouseX, mouseY);
    }
}
