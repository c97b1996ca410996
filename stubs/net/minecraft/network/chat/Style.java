// Stand-in for the Minecraft 1.20.1 API (Style), written for this mod only.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

// Unset properties are null and inherit from the parent when applied (applyTo).
public class Style {
    public static final Style f_131099_ = new Style(null, null, null, null);

    private final TextColor color;
    private final Boolean bold;
    private final Boolean underlined;
    private final ClickEvent clickEvent;

    private Style(TextColor color, Boolean bold, Boolean underlined, ClickEvent clickEvent) {
        this.color = color;
        this.bold = bold;
        this.underlined = underlined;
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
        return new Style(TextColor.m_131266_(rgb), bold, underlined, clickEvent);
    }

    // withUnderlined
    public Style m_131162_(Boolean value) {
        return new Style(color, bold, value, clickEvent);
    }

    // withClickEvent
    public Style m_131142_(ClickEvent event) {
        return new Style(color, bold, underlined, event);
    }

    // applyFormat: a colour sets the colour, BOLD sets bold.
    public Style m_131157_(ChatFormatting format) {
        if (format.color != null) return new Style(TextColor.m_131266_(format.color), bold, underlined, clickEvent);
        if (format == ChatFormatting.BOLD) return new Style(color, true, underlined, clickEvent);
        return this;
    }

    // applyTo: this style over a parent's (host-internal, for walking siblings).
    public Style m_131146_(Style parent) {
        if (this == f_131099_) return parent;
        if (parent == f_131099_) return this;
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                underlined != null ? underlined : parent.underlined, clickEvent != null ? clickEvent : parent.clickEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Style s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold)
                && Objects.equals(s.underlined, underlined) && Objects.equals(s.clickEvent, clickEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, underlined, clickEvent);
    }
}
