// Stand-in for the Minecraft 1.20.1 API (ItemInHandRenderer), written for this mod only.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
    public ItemInHandRenderer() {
    }
}
