// Stand-in for the Minecraft 1.20.1 API (FormattedCharSink), written for this mod only.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int position, Style style, int codePoint);
}
