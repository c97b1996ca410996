// Stand-in for the Minecraft 1.20.1 API (Abilities), written for this mod only.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
