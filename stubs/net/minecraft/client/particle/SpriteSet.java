// Stand-in for the Minecraft 1.20.1 API (SpriteSet), written for this mod only.
package net.minecraft.client.particle;

// No textures: a sprite set only names the particle type it belongs to.
public interface SpriteSet {
}
