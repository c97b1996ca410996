// Stand-in for the Minecraft 1.20.1 API (RegistryAccess), written for this mod only.
package net.minecraft.core;

// Only the type: look-ups go through ForgeRegistries. EMPTY is what a level hands out.
public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
