// Stand-in for the Minecraft 1.20.1 API (MobCategory), written for this mod only.
package net.minecraft.world.entity;

public enum MobCategory {
    CREATURE,
    MISC
}
