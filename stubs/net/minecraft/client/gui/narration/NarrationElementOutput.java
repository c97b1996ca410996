// Stand-in for the Minecraft 1.20.1 API (NarrationElementOutput), written for this mod only.
package net.minecraft.client.gui.narration;

/** Where narration would go (nothing is spoken). */
public class NarrationElementOutput {
}
