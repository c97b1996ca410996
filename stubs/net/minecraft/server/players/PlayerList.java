// Stand-in for the Minecraft 1.20.1 API (PlayerList), written for this mod only.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players online; what a player was is kept here (in memory) from logout to the next login. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) if (player.m_20148_().equals(uuid)) return player;
        return null;
    }

    /** Host-internal: a player joins: made in the overworld at (0.5, 64, 0.5), or restored from the last logout. */
    public ServerPlayer login(GameProfile profile) {
        ServerLevel level = server.overworld();
        CompoundTag data = saved.remove(profile.getId());
        if (data != null) {
            ServerLevel savedLevel = server.getLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(data.m_128461_("Dimension"))));
            if (savedLevel != null) level = savedLevel;
        }
        ServerPlayer player = new ServerPlayer(server, level, profile);
        if (data != null) {
            load(player, data);
        } else {
            // A player without saved data starts at a fixed point, where the game places new
            // players at the level's spawn position.
            player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        }
        players.add(player);
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Host-internal: a player leaves; position, inventory, health, game mode and persistent data are kept. */
    public void logout(ServerPlayer player) {
        player.closeContainer();
        saved.put(player.m_20148_(), save(player));
        players.remove(player);
        player.m_146870_();
    }

    /** Host-internal (vanilla respawn): a new ServerPlayer for the same profile, fired through PlayerEvent.Clone. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        // Without keepEverything the player always comes back in the overworld at (0.5, 64, 0.5).
        // The game uses the player's respawn dimension and position, such as a bed, and falls back
        // to the world spawn.
        ServerLevel level = keepEverything ? old.serverLevel() : server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, old.m_36316_());
        player.setUUID(old.m_20148_());
        player.setGameMode(old.gameMode.getGameModeForPlayer());
        if (keepEverything) {
            for (int i = 0; i < old.m_150109_().getContainerSize(); i++)
                player.m_150109_().setItem(i, old.m_150109_().getItem(i).m_41777_());
            player.setHealth(old.getHealth());
            player.moveTo(old.getX(), old.getY(), old.getZ(), old.getYRot(), old.getXRot());
        } else {
            player.moveTo(0.5, 64.0, 0.5, 0.0F, 0.0F);
        }
        // Forge keeps the "PlayerPersisted" part of the persistent data across death
        if (keepEverything) {
            copyInto(old.getPersistentData(), player.getPersistentData());
        } else if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        }
        old.closeContainer();
        players.remove(old);
        old.m_146870_();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        players.add(player);
        level.m_7967_(player);
        return player;
    }

    private static void copyInto(CompoundTag from, CompoundTag to) {
        for (String key : from.m_128431_()) to.m_128365_(key, from.m_128423_(key).m_6426_());
    }

    private static CompoundTag save(ServerPlayer player) {
        CompoundTag tag = player.saveWithoutId(new CompoundTag());
        tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
        ListTag items = new ListTag();
        for (int i = 0; i < player.m_150109_().getContainerSize(); i++) {
            ItemStack stack = player.m_150109_().getItem(i);
            if (stack.m_41619_()) continue;
            CompoundTag entry = stack.m_41739_(new CompoundTag());
            entry.m_128344_("Slot", (byte) i);
            items.add(entry);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", player.m_150109_().selected);
        tag.m_128350_("Health", player.getHealth());
        tag.m_128405_("playerGameType", player.gameMode.getGameModeForPlayer().getId());
        // Only the level and saturation of the food data are kept. The game also saves the food
        // tick timer and exhaustion.
        tag.m_128405_("foodLevel", player.m_36324_().m_38702_());
        tag.m_128350_("foodSaturationLevel", player.m_36324_().m_38722_());
        return tag;
    }

    private static void load(ServerPlayer player, CompoundTag tag) {
        player.load(tag);
        player.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot());
        ListTag items = tag.m_128437_("Inventory", 10);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag entry = items.m_128728_(i);
            player.m_150109_().setItem(entry.m_128445_("Slot") & 255, ItemStack.m_41712_(entry));
        }
        player.m_150109_().selected = tag.m_128451_("SelectedItemSlot");
        player.setGameMode(GameType.byId(tag.m_128451_("playerGameType")));
        player.setHealth(tag.getFloat("Health"));
        player.m_36324_().setFoodLevel(tag.m_128451_("foodLevel"));
        player.m_36324_().setSaturation(tag.getFloat("foodSaturationLevel"));
    }
}
