// Stand-in for the Minecraft 1.20.1 API (PortalInfo), written for this mod only.
package net.minecraft.world.level.portal;

import net.minecraft.world.phys.Vec3;

/** An arrival point in another dimension: position, speed and rotation. */
public class PortalInfo {
    public final Vec3 pos;
    public final Vec3 speed;
    public final float yRot;
    public final float xRot;

    public PortalInfo(Vec3 pos, Vec3 speed, float yRot, float xRot) {
        this.pos = pos;
        this.speed = speed;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
