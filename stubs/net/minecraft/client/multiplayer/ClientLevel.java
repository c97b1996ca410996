// Stand-in for the Minecraft 1.20.1 API (ClientLevel), written for this mod only.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's own level (isClientSide true); the launcher fills it from the server's state. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
