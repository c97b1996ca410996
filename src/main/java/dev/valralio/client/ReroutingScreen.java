/*
 * Shows a full-screen progress panel that the player cannot dismiss or interact with, timed in
 * wall-clock milliseconds from construction. m_7856_ starts a sound once and m_7861_ stops it and
 * clears the reference. Every input handler returns true without acting and close requests do
 * nothing, so the screen stays until other code replaces it. The bar fills from 0 to 100 percent
 * over the given duration and then stays full.
 */
package dev.valralio.client;

import dev.valralio.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class ReroutingScreen extends Screen {
    /**
     * Captured when the object is created, not when it is first shown, so any delay before display
     * counts toward progress.
     */
    private final long startedAt = System.currentTimeMillis();
    private final long durationMillis;
    private SimpleSoundInstance reroutingSound;

    public ReroutingScreen(int durationTicks) {
        super(Component.m_237113_("Neural Rerouting"));
        // Ticks become milliseconds at 50 per tick, with zero or negative counts raised to 1 so
        // the progress division never divides by zero; for example, 60 ticks give 3000 ms.
        this.durationMillis = Math.max(1, durationTicks) * 50L;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The null check keeps a second init call from starting another copy of the sound.
        if (reroutingSound == null) {
            reroutingSound = SimpleSoundInstance.m_119755_(ModSounds.REROUTING.get(), 1.0F, 1.0F);
            Minecraft.m_91087_().m_91106_().m_120367_(reroutingSound);
        }
    }

    @Override
    public void m_7861_() {
        // Clearing the reference after stopping lets a later init start the sound again.
        if (reroutingSound != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(reroutingSound);
            reroutingSound = null;
        }
        super.m_7861_();
    }

    /**
     * Every key, character, mouse and scroll handler below returns true without doing anything, so
     * it claims the event.
     */
    @Override public boolean m_6913_() { return false; }
    @Override public void m_7379_() { /* Close requests are ignored. */ }
    @Override public boolean m_7043_() { return false; }
    @Override public boolean m_7933_(int key, int scan, int modifiers) { return true; }
    @Override public boolean m_7920_(int key, int scan, int modifiers) { return true; }
    @Override public boolean m_5534_(char character, int modifiers) { return true; }
    @Override public boolean m_6375_(double mouseX, double mouseY, int button) { return true; }
    @Override public boolean m_6348_(double mouseX, double mouseY, int button) { return true; }
    @Override public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) { return true; }
    @Override public boolean m_6050_(double mouseX, double mouseY, double delta) { return true; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float ignored) {
        // An opaque fill across the whole screen comes first, so only the panel drawn next is
        // visible.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF05090C);
        // The panel is the screen width minus 24, kept between 60 and 260: a screen 200 wide gives
        // 176, and one 400 wide gives 260.
        int panelWidth = Math.max(60, Math.min(260, f_96543_ - 24));
        int x = (f_96543_ - panelWidth) / 2;
        int y = f_96544_ / 2 - 54;
        g.m_280509_(x, y, x + panelWidth, y + 108, 0xFF111B22);
        PhoenixGuiTheme.center(g, f_96547_, PhoenixGuiTheme.fit(f_96547_, "Neural rerouting", panelWidth - 16), f_96543_ / 2, y + 18, PhoenixGuiTheme.TEXT);
        g.m_280137_(f_96547_, "Transferring consciousness", f_96543_ / 2, y + 38, 0xFF8BA49F);
        // Elapsed time over duration, clamped to 0..1: at 1500 ms of 3000 with a 260-wide panel,
        // the inner fill is 104 of 208 pixels and the label reads 50%.
        float progress = Mth.m_14036_((System.currentTimeMillis() - startedAt) / (float) durationMillis, 0.0F, 1.0F);
        int barX = x + 24, barY = y + 65, barWidth = panelWidth - 48;
        g.m_280509_(barX, barY, barX + barWidth, barY + 10, 0xFF071014);
        g.m_280509_(barX + 2, barY + 2, barX + 2 + Math.round((barWidth - 4) * progress), barY + 8, PhoenixGuiTheme.CYAN);
        g.m_280137_(f_96547_, Math.round(progress * 100.0F) + "%  REROUTING", f_96543_ / 2, y + 84, 0xFFC7D8D3);
    }
}
