// Stand-in for the Minecraft 1.20.1 API (ChatFormatting), written for this mod only.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    GREEN('a', 0x55FF55),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    BOLD('l', null);

    private final char code;
    // Host-internal: the RGB colour, or null for a format such as BOLD.
    public final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }
}
