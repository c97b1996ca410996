// Stand-in for the Forge 47 API (Dist), written for this mod only.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
