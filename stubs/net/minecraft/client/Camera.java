// Stand-in for the Minecraft 1.20.1 API (Camera), written for this mod only.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /** getPosition: the client player's eye position, or the origin. */
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            return mc.f_91074_.m_146892_();
        }
        return new Vec3(0.0, 0.0, 0.0);
    }
}
