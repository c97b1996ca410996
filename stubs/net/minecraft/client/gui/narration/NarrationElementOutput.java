// Stand-in for the Minecraft 1.20.1 API (NarrationElementOutput), written for this mod only.
package net.minecraft.client.gui.narration;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Collects narration lines (nothing is spoken). */
public class NarrationElementOutput {
    public final List<String> lines = new ArrayList<>();

    /** Host-internal: adds a narrated line. */
    public void add(Component text) {
        lines.add(text.getString());
    }
}
