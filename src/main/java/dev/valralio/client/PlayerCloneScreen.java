/*
 * Shows a clone's container menu: an entity preview that follows the mouse, slot frames for both
 * inventories, link state, health text and a health bar. A name field's Save button sends the
 * typed name to the server with the clone's entity id. All status is read from menu.clone() each
 * frame, so it stays current while the screen is open. The name field is filled only once, when
 * the screen is initialised.
 */
package dev.valralio.client;

import dev.valralio.clone.PlayerCloneMenu;
import dev.valralio.network.CloneRenamePacket;
import dev.valralio.network.PortalNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Clone GUI with a rename field, model preview, link and health status, and both inventories. */
public final class PlayerCloneScreen extends FittedContainerScreen<PlayerCloneMenu> {
    private EditBox cloneName;

    public PlayerCloneScreen(PlayerCloneMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        dossierKind = 4;
        f_97726_ = 278;
        f_97727_ = 216;
    }

    @Override protected void m_7856_() {
        super.m_7856_();
        cloneName = new ConsoleEditBox(f_96547_, f_97735_ + 10, f_97736_ + 136, 80, 18, Component.m_237113_("Clone name"));
        // The 32-character limit is set before the current name is placed in the field.
        cloneName.m_94199_(32);
        cloneName.m_94144_(f_97732_.clone().cloneName());
        m_142416_(cloneName);
        // The packet carries the clone's entity id and the field's text at the moment of the
        // press; nothing is checked on this side.
        m_142416_(InstrumentButton.key(Component.m_237113_("SAVE NAME"), b ->
                PortalNetwork.CHANNEL.sendToServer(new CloneRenamePacket(f_97732_.clone().m_19879_(), cloneName.m_94155_())))
                .bounds(f_97735_ + 10, f_97736_ + 157, 80, 18).build());
    }

    @Override protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        int x = f_97735_, y = f_97736_;
        MachineSkin.shell(g, x, y, f_97726_, f_97727_, 9);
        PhoenixGuiTheme.panel(g, x + 7, y + 25, 91, 104);
        PhoenixGuiTheme.panel(g, x + 103, y + 25, 167, 84);
        PhoenixGuiTheme.panel(g, x + 103, y + 127, 167, 78);
        // The preview sits at x+66,y+122 at size 32. The look offsets are measured from x+66,y+78,
        // so the model turns toward the cursor.
        InventoryScreen.m_274545_(g, x + 66, y + 122, 32, x + 66 - mx, y + 78 - my, f_97732_.clone());
        for (Slot s : f_97732_.f_38839_) PhoenixGuiTheme.slot(g, x + s.f_40220_ - 1, y + s.f_40221_ - 1);
        PhoenixGuiTheme.text(g, f_96547_, "Clone inventory", x + 106, y + 9, PhoenixGuiTheme.TEXT, false);
        PhoenixGuiTheme.text(g, f_96547_, "Your inventory", x + 106, y + 115, PhoenixGuiTheme.TEXT, false);
        // LINKED is drawn in cyan when isControlled() holds; otherwise UNLINKED is drawn in amber.
        PhoenixGuiTheme.text(g, f_96547_, f_97732_.clone().isControlled() ? "LINKED" : "UNLINKED",
                x + 10, y + 178, f_97732_.clone().isControlled() ? PhoenixGuiTheme.CYAN : PhoenixGuiTheme.AMBER, false);
        int hp = Math.round(f_97732_.clone().m_21223_());
        PhoenixGuiTheme.text(g, f_96547_, "Health " + hp + "/" + Math.round(f_97732_.clone().m_21233_()),
                x + 10, y + 188, PhoenixGuiTheme.MUTED, false);
        // The fill is 76 times health over max health, with the divisor floored at 1 to avoid
        // dividing by zero. For example, 10 of 20 health fills 38 of the 76 pixels the 80-wide
        // meter allows.
        PhoenixGuiTheme.meter(g, x + 10, y + 201, 80, (int) (76f * f_97732_.clone().m_21223_()
                / Math.max(1f, f_97732_.clone().m_21233_())), PhoenixGuiTheme.CYAN);
    }

    @Override protected void m_280003_(GuiGraphics g, int mx, int my) {
        // The heading may use the full width less 20 pixels before it is shortened.
        PhoenixGuiTheme.heading(g, f_96547_, "Clone", 10, 7, f_97726_ - 20);
    }

    @Override protected void renderContents(GuiGraphics g, int mx, int my, float pt) {
        // The custom hint is drawn after the inherited passes so it sits on top of them.
        m_280273_(g); super.renderContents(g, mx, my, pt); m_280072_(g, mx, my);
        // The hover test covers the 16-pixel square at offset 34,30 from the screen origin.
        if (mx >= f_97735_ + 34 && mx < f_97735_ + 50 && my >= f_97736_ + 30 && my < f_97736_ + 46)
            g.m_280557_(f_96547_, Component.m_237113_("Control chip — must match this clone"), mx, my);
    }
}
