// Stand-in for the Minecraft 1.20.1 API (ModelManager), written for this mod only.
package net.minecraft.client.resources.model;

public class ModelManager {
    public ModelManager() {
    }
}
