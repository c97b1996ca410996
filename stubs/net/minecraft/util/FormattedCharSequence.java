// Stand-in for the Minecraft 1.20.1 API (FormattedCharSequence), written for this mod only.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);
}
