// Stand-in for the Minecraft 1.20.1 API (Screen), written for this mod only.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    /** Host: init(minecraft, width, height), as Minecraft.setScreen does; posts ScreenEvent.Init.Post. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        setFocused(null);
        m_7856_();
        // Only Init.Post is posted here; Forge also posts a cancelable ScreenEvent.Init.Pre before
        // the screen builds its widgets, and that never happens in this stub.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children, this::addEventWidget, this::removeWidget));
    }

    /** init: the screen builds its widgets here. */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener> T m_142416_(T widget) {
        return addEventWidget(widget);
    }

    private <T extends GuiEventListener> T addEventWidget(T widget) {
        if (widget instanceof AbstractWidget w) {
            renderables.add(w);
        }
        children.add(widget);
        return widget;
    }

    private void removeWidget(GuiEventListener widget) {
        renderables.remove(widget);
        children.remove(widget);
    }

    /** clearWidgets */
    protected void m_169413_() {
        renderables.clear();
        children.clear();
    }

    /** children */
    public List<GuiEventListener> m_6702_() {
        return children;
    }

    /** render: draws the widgets. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : new ArrayList<>(renderables)) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        // This stub draws one flat fill, whereas Minecraft draws a gradient over a loaded world or
        // a dirt texture without one, and Forge also posts a background-rendered event.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** removed */
    public void m_7861_() {
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** shouldCloseOnEsc */
    public boolean m_6913_() {
        return true;
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        // This reads a flag on the Minecraft object, where Minecraft asks GLFW whether either
        // Shift key is held down.
        return Minecraft.m_91087_().shiftDown;
    }

    // ---- focus and input dispatch (as ContainerEventHandler) ----

    public void setFocused(GuiEventListener listener) {
        if (focused != null && focused != listener) {
            focused.m_93692_(false);
        }
        if (listener != null) {
            listener.m_93692_(true);
        }
        focused = listener;
    }

    @Override
    public void m_93692_(boolean focused) {
    }

    private GuiEventListener childAt(double x, double y) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_5953_(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(x, y, button)) {
                setFocused(child);
                if (button == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        dragging = false;
        GuiEventListener child = childAt(x, y);
        return child != null && child.m_6348_(x, y, button);
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return focused != null && dragging && button == 0 && focused.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double x, double y, double amount) {
        GuiEventListener child = childAt(x, y);
        return child != null && child.m_6050_(x, y, amount);
    }

    @Override
    public void m_94757_(double x, double y) {
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // 256 is GLFW's Escape key; unlike Minecraft, Tab and the arrow keys do not move focus
        // between children here.
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int key, int scanCode, int modifiers) {
        return focused != null && focused.m_7920_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.m_5534_(c, modifiers);
    }
}
