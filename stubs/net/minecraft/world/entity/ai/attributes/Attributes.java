// Stand-in for the Minecraft 1.20.1 API (Attributes), written for this mod only.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    // MAX_HEALTH, FOLLOW_RANGE, MOVEMENT_SPEED, ATTACK_DAMAGE
    public static final Attribute f_22276_ = new Attribute(20.0);
    public static final Attribute f_22277_ = new Attribute(32.0);
    public static final Attribute f_22279_ = new Attribute(0.7);
    public static final Attribute f_22281_ = new Attribute(2.0);

    private Attributes() {
    }
}
