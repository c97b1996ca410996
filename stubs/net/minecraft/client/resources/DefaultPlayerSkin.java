// Stand-in for the Minecraft 1.20.1 API (DefaultPlayerSkin), written for this mod only.
package net.minecraft.client.resources;

import java.util.UUID;

public class DefaultPlayerSkin {
    /** getSkinModelName: the default skin of a profile without one is slim for odd UUID hashes. */
    public static String m_118629_(UUID uuid) {
        return (uuid.hashCode() & 1) == 1 ? "slim" : "default";
    }
}
