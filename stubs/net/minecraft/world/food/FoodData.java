// Stand-in for the Minecraft 1.20.1 API (FoodData), written for this mod only.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;

    public int m_38702_() { return foodLevel; }
    public float m_38722_() { return saturationLevel; }
    public void setFoodLevel(int food) { foodLevel = food; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
}
