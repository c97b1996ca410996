// Stand-in for the Minecraft 1.20.1 API (ChestType), written for this mod only.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE,
    LEFT,
    RIGHT
}
