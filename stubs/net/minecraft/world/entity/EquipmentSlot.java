// Stand-in for the Minecraft 1.20.1 API (EquipmentSlot), written for this mod only.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
