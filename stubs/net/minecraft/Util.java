// Stand-in for the Minecraft 1.20.1 API (Util), written for this mod only.
package net.minecraft;

public class Util {
    // getMillis
    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
