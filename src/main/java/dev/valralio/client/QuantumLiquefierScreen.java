/*
 * Draws the liquefier's container screen: a shell, a heading, names above the first six menu
 * slots, a progress meter with a percentage and status word, and outlines for every slot.
 * renderContents draws the background, then the parent's contents, then tooltips and hover hints
 * with the same six names. m_280003_ is left empty, so all text comes from the background pass.
 */
package dev.valralio.client;

import dev.valralio.machine.QuantumLiquefierMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class QuantumLiquefierScreen extends FittedContainerScreen<QuantumLiquefierMenu> {
    public QuantumLiquefierScreen(QuantumLiquefierMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.dossierKind = 6;
        this.f_97726_ = 240;
        this.f_97727_ = 216;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        MachineSkin.shell(graphics, x, y, f_97726_, f_97727_, 0);
        PhoenixGuiTheme.heading(graphics, f_96547_, "Quantum Liquefier", x + 12, y + 8, 216);

        // Assumes the menu's first six slots come in this order; this list and the hint names in
        // renderContents must be kept in step.
        String[] labels = {"Bottle", "Base", "Trace", "Gel", "Coolant", "Output"};
        for (int i = 0; i < 6; i++) {
            // Each name is centred 8 to the right of its slot's x and drawn 12 above it.
            Slot slot = f_97732_.f_38839_.get(i);
            PhoenixGuiTheme.center(graphics, f_96547_, labels[i], x + slot.f_40220_ + 8, y + slot.f_40221_ - 12, PhoenixGuiTheme.MUTED);
        }

        // Progress is requested out of 100 and clamped to 0..100 so the fill cannot overrun. The
        // fill is percent*160/100 inside a 164-wide meter, so 50 percent fills 80.
        int percent = Math.max(0, Math.min(100, f_97732_.scaledProgress(100)));
        PhoenixGuiTheme.meter(graphics, x + 20, y + 101, 164, percent * 160 / 100, PhoenixGuiTheme.CYAN);
        PhoenixGuiTheme.center(graphics, f_96547_, percent + "%", x + 210, y + 101, PhoenixGuiTheme.TEXT);
        PhoenixGuiTheme.center(graphics, f_96547_, f_97732_.isProcessing() ? "Liquefying" : "Ready", x + 120, y + 113, PhoenixGuiTheme.MUTED);

        MachineSkin.tray(graphics, x + 38, y + 131, 162, 76);
        for (Slot slot : f_97732_.f_38839_) PhoenixGuiTheme.slot(graphics, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}

    @Override
    protected void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.renderContents(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        // The six names map onto the menu's slots in the same order as the labels drawn in the
        // background.
        PhoenixGuiTheme.slotHints(graphics, f_96547_, mouseX, mouseY, f_97735_, f_97736_, f_97732_.f_38839_, "Bottle", "Base", "Trace", "Gel", "Coolant", "Output");
    }
}
