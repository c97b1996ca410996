// Stand-in for the Minecraft 1.20.1 API (EntityDataSerializer), written for this mod only.
package net.minecraft.network.syncher;

// Only the type: values are kept as they are (one JVM).
public interface EntityDataSerializer<T> {
}
