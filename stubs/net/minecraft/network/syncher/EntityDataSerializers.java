// Stand-in for the Minecraft 1.20.1 API (EntityDataSerializers), written for this mod only.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    // STRING
    public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() { };
    // BOOLEAN
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { };
}
