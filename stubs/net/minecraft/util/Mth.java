// Stand-in for the Minecraft 1.20.1 API (Mth), written for this mod only.
package net.minecraft.util;

public class Mth {
    // clamp(float, float, float)
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
