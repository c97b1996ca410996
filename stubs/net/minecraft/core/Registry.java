// Stand-in for the Minecraft 1.20.1 API (Registry), written for this mod only.
package net.minecraft.core;

// Only the type: the host's registries live in ForgeRegistries.
public interface Registry<T> {
}
