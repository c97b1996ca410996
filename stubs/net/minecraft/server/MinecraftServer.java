// Stand-in for the Minecraft 1.20.1 API (MinecraftServer), written for this mod only.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** The integrated server: overworld, the_nether and the_end, and the player list. */
public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    /**
     * Holds the three vanilla dimensions only; no dimensions from data packs are created.
     */
    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(OVERWORLD, NETHER, END)) levels.put(key, new ServerLevel(this, key));
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", name));
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        if (key == null) return null;
        ServerLevel level = levels.get(key);
        if (level != null) return level;
        // keys made elsewhere are equal by location
        for (Map.Entry<ResourceKey<Level>, ServerLevel> e : levels.entrySet())
            if (e.getKey().m_135782_().equals(key.m_135782_())) return e.getValue();
        return null;
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return getLevel(key); }

    /**
     * Returns a copied list, where the game returns a live view of its level map.
     */
    public Iterable<ServerLevel> m_129785_() { return new ArrayList<>(levels.values()); }
    public ServerLevel overworld() { return levels.get(OVERWORLD); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }

    /** Host-internal: one server tick: every level, then every player. */
    public void tick() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) {
            if (!player.isRemoved()) player.doTick();
        }
    }
}
