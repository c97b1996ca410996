// Stand-in for the Minecraft 1.20.1 API (ClickEvent), written for this mod only.
package net.minecraft.network.chat;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    // getAction
    public Action m_130622_() {
        return action;
    }

    // getValue
    public String m_130623_() {
        return value;
    }

    public enum Action {
        CHANGE_PAGE
    }
}
