// Stand-in for the Minecraft 1.20.1 API (MobEffect), written for this mod only.
package net.minecraft.world.effect;

public class MobEffect {
    MobEffect() {
    }
}
