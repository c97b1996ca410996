/*
 * Draws the replication mixer's panel: a shell, a heading, captions over the two input slots, a
 * progress meter, a status line and slot frames, with tooltips and slot hints on top. Every value
 * is read from the menu on each frame, so the screen keeps no state beyond its 240 by 184 size.
 */
package dev.valralio.client;

import dev.valralio.machine.BiologicalReplicationMixerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class BiologicalReplicationMixerScreen extends FittedContainerScreen<BiologicalReplicationMixerMenu> {
    public BiologicalReplicationMixerScreen(BiologicalReplicationMixerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.dossierKind = 0;
        this.f_97726_ = 240;
        this.f_97727_ = 184;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        MachineSkin.shell(g, x, y, this.f_97726_, this.f_97727_, 0);
        PhoenixGuiTheme.heading(g, this.f_96547_, "Biological Replication", x + 12, y + 8, 216);
        String[] labels = {"Sample", "Biomass"};
        // The captions assume the menu's first two slots are the sample and biomass inputs. Each
        // caption is centred 8 pixels right of its slot's left edge and 12 pixels above it.
        for (int i = 0; i < 2; i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            PhoenixGuiTheme.center(g, this.f_96547_, labels[i], x + slot.f_40220_ + 8, y + slot.f_40221_ - 12, PhoenixGuiTheme.MUTED);
        }
        // Progress is clamped to 0–100 and mapped onto a 160-pixel fill, so 50 percent fills 80
        // pixels.
        int percent = Math.max(0, Math.min(100, this.f_97732_.scaledProgress(100)));
        PhoenixGuiTheme.meter(g, x + 20, y + 68, 164, percent * 160 / 100, PhoenixGuiTheme.CYAN);
        PhoenixGuiTheme.center(g, this.f_96547_, percent + "%", x + 210, y + 68, PhoenixGuiTheme.TEXT);
        // The status checks run in priority order: a blocked output wins over a missing sample,
        // which wins over missing redstone power.
        PhoenixGuiTheme.center(g, this.f_96547_, this.f_97732_.outputBlocked() ? "Collect biomass"
                : !this.f_97732_.hasInput() ? "Insert blood sample"
                : !this.f_97732_.isPowered() ? "Awaiting redstone" : "Replicating", x + 120, y + 80, PhoenixGuiTheme.MUTED);
        MachineSkin.tray(g, x + 38, y + 99, 162, 76);
        for (Slot slot : this.f_97732_.f_38839_) {
            PhoenixGuiTheme.slot(g, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1);
        }
    }

    /**
     * Left empty so no default labels are drawn over the custom layout.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
    }

    @Override
    protected void renderContents(GuiGraphics g, int mouseX, int mouseY, float partial) {
        m_280273_(g);
        super.renderContents(g, mouseX, mouseY, partial);
        m_280072_(g, mouseX, mouseY);
        PhoenixGuiTheme.slotHints(g, this.f_96547_, mouseX, mouseY, this.f_97735_, this.f_97736_, this.f_97732_.f_38839_, "Sample", "Biomass");
    }
}
