// Stand-in for the Minecraft 1.20.1 API (ChatFormatting), written for this mod only.
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    BOLD(null);

    // Host-internal: the RGB colour, or null for a format such as BOLD.
    public final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }
}
