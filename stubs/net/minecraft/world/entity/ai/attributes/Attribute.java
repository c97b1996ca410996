// Stand-in for the Minecraft 1.20.1 API (Attribute), written for this mod only.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;

    Attribute(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() { return defaultValue; }
}
