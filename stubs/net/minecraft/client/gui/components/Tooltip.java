// Stand-in for the Minecraft 1.20.1 API (Tooltip), written for this mod only.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    /** create */
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }

    /** Host-internal: the tooltip's text. */
    public Component getMessage() {
        return message;
    }
}
