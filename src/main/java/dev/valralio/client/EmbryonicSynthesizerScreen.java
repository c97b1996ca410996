/*
 * Lets the player pick one of five synthesis durations for the embryonic synthesizer and shows its
 * progress. m_7856_ adds a button per duration; pressing one passes its index 0 to 4, with the
 * menu's f_38840_, to m_105208_ on the client's f_91072_. m_7286_ draws the panel, slot labels, a
 * clamped progress meter and a status line. renderContents highlights the button whose seconds
 * value equals selected() before drawing the widgets and slot hints.
 */
package dev.valralio.client;

import dev.valralio.machine.EmbryonicSynthesizerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class EmbryonicSynthesizerScreen
        extends FittedContainerScreen<EmbryonicSynthesizerMenu> {

    public EmbryonicSynthesizerScreen(EmbryonicSynthesizerMenu menu,
                                      Inventory inventory,
                                      Component title) {

        super(menu, inventory, title);
        dossierKind = 1;

        // Shell size used by m_7286_; the button row at y + 98 sits between the meter area and the
        // tray at y + 127.
        f_97726_ = 240;
        f_97727_ = 212;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Parallel arrays: index i gives the button's label, its tooltip text and the id sent when
        // it is pressed.
        int[] times = {20, 30, 40, 50, 60};

        String[] types = {
                "Rabbit",
                "Tamed dog",
                "Pig / sheep",
                "Cow",
                "Player"
        };

        for (int i = 0; i < 5; i++) {
            // Copied into an effectively final local so each lambda keeps its own id rather than
            // the loop variable.
            int id = i;

            // Buttons are 38 wide on a 40-pixel step, leaving a 2-pixel gap: index 4 starts at x +
            // 180 and ends at x + 218.
            Button b = m_142416_(
                    InstrumentButton.key(
                                    Component.m_237113_(times[i] + "s"),
                                    button -> {
                                        // A press with no client or no f_91072_ does nothing.
                                        if (f_96541_ != null
                                                && f_96541_.f_91072_ != null) {
                                            f_96541_.f_91072_.m_105208_(
                                                    f_97732_.f_38840_,
                                                    id
                                            );
                                        }
                                    }
                            )
                            .bounds(
                                    f_97735_ + 20 + i * 40,
                                    f_97736_ + 98,
                                    38,
                                    18
                            )
                            .build()
            );

            // Tooltip text follows the arrays, e.g. index 3 reads "Cow: 50 seconds".
            b.m_257544_(
                    Tooltip.m_257550_(
                            Component.m_237113_(types[i] + ": "
                                    + times[i] + " seconds")
                    )
            );
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics,
                            float partialTick,
                            int mouseX,
                            int mouseY) {

        int x = f_97735_;
        int y = f_97736_;

        MachineSkin.shell(
                graphics,
                x,
                y,
                f_97726_,
                f_97727_,
                0
        );

        PhoenixGuiTheme.heading(
                graphics,
                f_96547_,
                "Embryonic Synthesizer",
                x + 12,
                y + 8,
                216
        );

        String[] labels = {
                "Biomass",
                "Embryo"
        };

        // Only the first two slots get captions: Biomass for slot 0 and Embryo for slot 1.
        for (int i = 0; i < 2; i++) {
            Slot slot = f_97732_.f_38839_.get(i);

            PhoenixGuiTheme.center(
                    graphics,
                    f_96547_,
                    labels[i],
                    x + slot.f_40220_ + 8,
                    y + slot.f_40221_ - 12,
                    PhoenixGuiTheme.MUTED
            );
        }

        // Clamped to 0 to 100 and turned into a meter fill of percent * 160 / 100 pixels, so 75
        // gives 120.
        int percent = Math.max(
                0,
                Math.min(100, f_97732_.scaledProgress(100))
        );

        PhoenixGuiTheme.meter(
                graphics,
                x + 20,
                y + 68,
                164,
                percent * 160 / 100,
                PhoenixGuiTheme.CYAN
        );

        PhoenixGuiTheme.center(
                graphics,
                f_96547_,
                percent + "%",
                x + 210,
                y + 68,
                PhoenixGuiTheme.TEXT
        );

        // The first matching case wins: a ready output shows "Collect embryo" even when biomass is
        // missing, and a selected() of 0 means no duration is chosen yet.
        PhoenixGuiTheme.center(
                graphics,
                f_96547_,
                f_97732_.hasOutput()
                        ? "Collect embryo"
                        : !f_97732_.hasInput()
                        ? "Insert biomass"
                        : f_97732_.selected() == 0
                        ? "Select duration"
                        : !f_97732_.powered()
                        ? "Awaiting redstone"
                        : "Synthesizing",
                x + 120,
                y + 80,
                PhoenixGuiTheme.MUTED
        );

        // Placed below the duration buttons, which end at y + 116.
        MachineSkin.tray(
                graphics,
                x + 38,
                y + 127,
                162,
                76
        );

        for (Slot slot : f_97732_.f_38839_) {
            PhoenixGuiTheme.slot(
                    graphics,
                    x + slot.f_40220_ - 1,
                    y + slot.f_40221_ - 1
            );
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics,
                                int mouseX,
                                int mouseY) {
    }

    @Override
    protected void renderContents(GuiGraphics graphics,
                                  int mouseX,
                                  int mouseY,
                                  float partialTick) {
        // Highlight the duration button matching the current selection.
        int i = 0;
        // i counts InstrumentButton children only, so this relies on the five duration buttons
        // being the only ones, in creation order; selected() is compared with seconds, so a value
        // of 40 lights the third button and 0 lights none.
        for (GuiEventListener child : m_6702_()) {
            if (child instanceof InstrumentButton b) {
                b.selected(f_97732_.selected()
                        == new int[]{20, 30, 40, 50, 60}[i++]);
            }
        }

        m_280273_(graphics);

        super.renderContents(
                graphics,
                mouseX,
                mouseY,
                partialTick
        );

        m_280072_(
                graphics,
                mouseX,
                mouseY
        );

        // Hints use the same two labels as the captions drawn over the slots.
        PhoenixGuiTheme.slotHints(
                graphics,
                f_96547_,
                mouseX,
                mouseY,
                f_97735_,
                f_97736_,
                f_97732_.f_38839_,
                "Biomass",
                "Embryo"
        );
    }
}
