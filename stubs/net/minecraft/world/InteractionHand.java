// Stand-in for the Minecraft 1.20.1 API (InteractionHand), written for this mod only.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
