// Stand-in for the Minecraft 1.20.1 API (AbstractContainerScreen), written for this mod only.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** menu */
    protected final T f_97732_;
    protected final Component playerInventoryTitle;
    /** imageWidth, imageHeight */
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    /** titleLabelX/Y, inventoryLabelX/Y */
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_ = 166 - 94;
    /** leftPos, topPos */
    protected int f_97735_;
    protected int f_97736_;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        // This is a fixed literal, where Minecraft uses the given inventory's translated display
        // name; the inventory argument is otherwise unused.
        this.playerInventoryTitle = Component.m_237113_("Inventory");
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** getMenu */
    public T m_6262_() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels: title and inventory title, relative to the panel. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, playerInventoryTitle, f_97730_, f_97731_, 0x404040, false);
    }

    /** render: background, widgets, slot items, labels. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // No Forge ContainerScreenEvent.Render events are posted, and neither the hovered-slot
        // highlight nor the carried stack is drawn, unlike Minecraft.
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        hoveredSlot = null;
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            graphics.m_280480_(stack, f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
            graphics.m_280370_(f_96547_, stack, f_97735_ + slot.f_40220_, f_97736_ + slot.f_40221_);
            if (isHovering(slot, mouseX, mouseY)) {
                hoveredSlot = slot;
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /** renderTooltip: the hovered slot's item when nothing is carried. */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.m_6657_() && f_97732_.m_142621_().m_41619_()) {
            graphics.m_280153_(f_96547_, hoveredSlot.m_7993_(), mouseX, mouseY);
        }
    }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - f_97735_;
        double y = mouseY - f_97736_;
        return x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 16 + 1 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 16 + 1;
    }

    /** Host-internal: the slot under the mouse, or null. */
    public Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            if (isHovering(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    /** Widgets first; else a click on a slot (shift: quick move) goes to the server's menu. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        // Minecraft also handles double-click collecting, drag-splitting over several slots and
        // middle-click cloning; here each press sends at most one click.
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = mouseX < f_97735_ || mouseY < f_97736_
                || mouseX >= f_97735_ + f_97726_ || mouseY >= f_97736_ + f_97727_;
        if (slot != null) {
            ClickType type = m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP;
            m_6597_(slot, f_97732_.f_38839_.indexOf(slot), button, type);
            return true;
        }
        if (outside) {
            m_6597_(null, -999, button, ClickType.PICKUP);
            return true;
        }
        return false;
    }

    /** slotClicked: through the game mode to the server's copy of the menu. */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slotId, button, type, f_96541_.f_91074_);
        }
    }

    /** Host-internal: clicks the menu slot with this index (button 0 left, 1 right), shift for quick move. */
    public void hostClickSlot(int slotIndex, int button, boolean shift) {
        m_6597_(f_97732_.f_38839_.get(slotIndex), slotIndex, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP);
    }

    /** onClose: also closes the server's menu (its removed() runs there). */
    @Override
    public void m_7379_() {
        // Minecraft calls LocalPlayer.closeContainer, which sends a close packet; here the client
        // player's menu is reset and the server player's matching menu is closed directly.
        super.m_7379_();
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.f_91074_.setContainerMenu(f_96541_.f_91074_.f_36095_);
        }
        if (f_96541_ != null && f_96541_.serverPlayer != null) {
            AbstractContainerMenu open = f_96541_.serverPlayer.currentMenu();
            if (open != null && open != f_96541_.serverPlayer.f_36095_ && open.f_38840_ == f_97732_.f_38840_) {
                f_96541_.serverPlayer.m_6915_();
            }
        }
    }

    /** removed: the client menu's removed(). */
    @Override
    public void m_7861_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_97732_.m_6877_(f_96541_.f_91074_);
        }
    }
}
