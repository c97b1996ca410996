// Stand-in for the Minecraft 1.20.1 API (TextColor), written for this mod only.
package net.minecraft.network.chat;

public final class TextColor {
    private final int value;

    private TextColor(int value) {
        this.value = value & 0xFFFFFF;
    }

    // fromRgb
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb);
    }

    // getValue
    public int m_131265_() {
        return value;
    }
}
