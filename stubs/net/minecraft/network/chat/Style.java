// Stand-in for the Minecraft 1.20.1 API (Style), written for this mod only.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// Unset properties are null and inherit from the parent when applied (applyTo).
public class Style {
    public static final Style f_131099_ = new Style(null, null);

    private final TextColor color;
    private final ClickEvent clickEvent;

    private Style(TextColor color, ClickEvent clickEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
    }

    // getColor
    public TextColor m_131135_() {
        return color;
    }

    // getClickEvent
    public ClickEvent m_131182_() {
        return clickEvent;
    }

    // withColor(int rgb)
    public Style m_178520_(int rgb) {
        return new Style(TextColor.m_131266_(rgb), clickEvent);
    }

    // withUnderlined: no pixels, nothing is underlined here
    public Style m_131162_(Boolean value) {
        return this;
    }

    // withClickEvent
    public Style m_131142_(ClickEvent event) {
        return new Style(color, event);
    }

    // applyFormat: a colour sets the colour; a format such as BOLD draws nothing here.
    public Style m_131157_(ChatFormatting format) {
        if (format.color != null) return new Style(TextColor.m_131266_(format.color), clickEvent);
        return this;
    }

    // applyTo: this style over a parent's (host-internal, for walking siblings).
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color, clickEvent != null ? clickEvent : parent.clickEvent);
    }
}
