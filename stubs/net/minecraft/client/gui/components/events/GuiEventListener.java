// Stand-in for the Minecraft 1.20.1 API (GuiEventListener), written for this mod only.
package net.minecraft.client.gui.components.events;

/**
 * Lacks Minecraft's abstract isFocused and its focus-path defaults, so only setFocused must be
 * implemented here.
 */
public interface GuiEventListener {
    /** mouseMoved */
    default void m_94757_(double x, double y) {
    }

    /** mouseClicked */
    default boolean m_6375_(double x, double y, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean m_6348_(double x, double y, int button) {
        return false;
    }

    /** mouseDragged */
    default boolean m_7979_(double x, double y, int button, double dx, double dy) {
        return false;
    }

    /** mouseScrolled */
    default boolean m_6050_(double x, double y, double amount) {
        return false;
    }

    /** keyPressed */
    default boolean m_7933_(int key, int scanCode, int modifiers) {
        return false;
    }

    /** keyReleased */
    default boolean m_7920_(int key, int scanCode, int modifiers) {
        return false;
    }

    /** charTyped */
    default boolean m_5534_(char c, int modifiers) {
        return false;
    }

    /** isMouseOver */
    default boolean m_5953_(double x, double y) {
        return false;
    }

    /** setFocused */
    void m_93692_(boolean focused);
}
