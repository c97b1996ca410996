/*
 * Moves a server player between bodies or locations through a timed holding state. A begin method
 * packs the target dimension, position, health, food, saturation, inventory and the player's
 * current flags into a compound kept in persistent data. enter then empties the inventory and
 * parks the player as an invulnerable, invisible spectator high above the world. playerTick,
 * called with each player tick event, keeps the player there and counts down. At zero, finish
 * rebuilds the player at the destination and removes the compound, and packets open and close the
 * client screen.
 */
package dev.valralio.clone;

import dev.valralio.network.ClientPlayerChipPacket;
import dev.valralio.network.ClientReroutePacket;
import dev.valralio.network.PortalNetwork;

import java.util.Arrays;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.PacketDistributor;

/** Server-side player visibility and inventory contract for clone-based location changes. */
public final class RerouteManager {
    /**
     * Key of the compound under the player's persistent data; isRerouting only checks that it
     * exists, enter writes it and finish removes it.
     */
    private static final String PENDING = "PhoenixPendingReroute";
    /**
     * Length of the holding state in end-phase player ticks, 4.2 seconds at the normal 20 ticks
     * per second; it is also sent as the client screen's length.
     */
    private static final int DURATION = 84;

    /**
     * Stored under Type; finish compares against these to decide whether
     * RemoteControlManager.finishReturn runs and which arrival message appears.
     */
    private static final String CLONE_RESPAWN = "clone_respawn";
    private static final String REMOTE_ENTRY = "remote_entry";
    private static final String REMOTE_RETURN = "remote_return";
    private static final String REMOTE_MANUAL_RETURN = "remote_manual_return";

    private RerouteManager() {}

    public static boolean isRerouting(ServerPlayer player) {
        return player.getPersistentData().contains(PENDING, Tag.TAG_COMPOUND);
    }

    public static void beginCloneRespawn(ServerPlayer player, ServerLevel destination,
                                         Vec3 position, float yaw, float health, ItemStack[] items) {
        // Food 20 and saturation 5 give a full hunger bar. items[41] lies outside the first 41
        // slots that saveInventory keeps, so it is stored apart as a spent copy that finish
        // installs as the player chip; the array needs at least 42 entries.
        CompoundTag pending = base(player, CLONE_RESPAWN, destination, position, yaw, health, 20, 5.0f, items);
        pending.put("SpentChip",
                CloneChipData.spentCopy(items[41]).save(new CompoundTag()));
        enter(player, pending);
    }

    public static void beginRemoteEntry(ServerPlayer player, ServerLevel destination, Vec3 position,
                                        float yaw, ItemStack[] items, String cloneName) {
        // Full health, food and saturation for the controlled body; CloneName is read back only
        // for the arrival message.
        CompoundTag pending = base(player, REMOTE_ENTRY, destination, position, yaw, player.getMaxHealth(),
                20, 5.0f, items);
        pending.putString("CloneName", cloneName);
        enter(player, pending);
    }

    public static void beginRemoteReturn(ServerPlayer player, ServerLevel destination, Vec3 position,
                                         float yaw, CompoundTag original, CompoundTag session) {
        // Health, food, saturation and items come from the stored original body tag.
        // EntryDimension and EntryPos are copied in so finishReturn can read them from the pending
        // tag, and the player's current chip comes back spent.
        ItemStack[] items = readInventory(original.getList("Inventory", Tag.TAG_COMPOUND));
        CompoundTag pending = base(player, REMOTE_RETURN, destination, position, yaw, original.getFloat("Health"),
                original.getInt("Food"), original.getFloat("Saturation"), items);
        pending.putString("EntryDimension", session.getString("EntryDimension"));
        pending.putLong("EntryPos", session.getLong("EntryPos"));
        pending.put("SpentChip", CloneChipData.spentCopy(CloneChipData.playerChip(player))
                .save(new CompoundTag()));
        enter(player, pending);
    }

    public static void beginRemoteManualReturn(ServerPlayer player, ServerLevel destination, Vec3 position,
                                               float yaw, CompoundTag original, CompoundTag session) {
        // Same as beginRemoteReturn except that no SpentChip is stored, so finish leaves the
        // player's chip as it is; the arrival message also differs.
        ItemStack[] items = readInventory(original.getList("Inventory", Tag.TAG_COMPOUND));
        CompoundTag pending = base(player, REMOTE_MANUAL_RETURN, destination, position, yaw,
                original.getFloat("Health"), original.getInt("Food"), original.getFloat("Saturation"), items);
        pending.putString("EntryDimension", session.getString("EntryDimension"));
        pending.putLong("EntryPos", session.getLong("EntryPos"));
        enter(player, pending);
    }

    /**
     * Pitch and the Was/Had flags record the player as they are now so finish can restore them.
     * The limbo point keeps the current X and Z but sits 256 blocks above the current level's
     * maximum build height, for example at 576 when that height is 320.
     */
    private static CompoundTag base(ServerPlayer player, String type, ServerLevel destination,
                                    Vec3 position, float yaw, float health, int food, float saturation,
                                    ItemStack[] items) {
        CompoundTag pending = new CompoundTag();
        pending.putString("Type", type);
        pending.putInt("Ticks", DURATION);
        pending.putString("Destination", destination.dimension().location().toString());
        pending.putDouble("X", position.x);
        pending.putDouble("Y", position.y);
        pending.putDouble("Z", position.z);
        pending.putFloat("Yaw", yaw);
        pending.putFloat("Pitch", player.getXRot());
        pending.putFloat("Health", health);
        pending.putInt("Food", food);
        pending.putFloat("Saturation", saturation);
        pending.put("Inventory", saveInventory(items));
        pending.putInt("PreviousGameMode", player.gameMode.getGameModeForPlayer().getId());
        pending.putBoolean("WasInvulnerable", player.isInvulnerable());
        pending.putBoolean("WasInvisible", player.isInvisible());
        pending.putBoolean("HadNoGravity", player.isNoGravity());
        pending.putDouble("LimboX", player.getX());
        pending.putDouble("LimboY", player.serverLevel().getMaxBuildHeight() + 256.0);
        pending.putDouble("LimboZ", player.getZ());
        return pending;
    }

    /**
     * Callers must have copied the items into pending already, because the inventory is cleared
     * here. The menu is closed first so no open container holds items through the reroute, and
     * broadcastChanges pushes the emptied inventory to the client.
     */
    private static void enter(ServerPlayer player, CompoundTag pending) {
        player.closeContainer();
        player.getInventory().clearContent();
        player.getPersistentData().put(PENDING, pending);
        player.setHealth(1.0f);
        player.deathTime = 0;
        player.clearFire();
        player.removeAllEffects();
        player.setGameMode(GameType.SPECTATOR);
        player.setInvulnerable(true);
        player.setInvisible(true);
        player.setNoGravity(true);
        player.teleportTo(player.serverLevel(), pending.getDouble("LimboX"), pending.getDouble("LimboY"),
                pending.getDouble("LimboZ"), player.getYRot(), player.getXRot());
        player.setDeltaMovement(Vec3.ZERO);
        player.inventoryMenu.broadcastChanges();
        sendScreen(player, true, DURATION);
    }

    /**
     * Each end-phase tick reapplies the holding state: no motion, no fall distance, and health
     * held at 1. A drift of more than 0.1 blocks (squared distance 0.01) pulls the player back to
     * limbo. Ticks is written back into the pending tag read from persistent data; starting from
     * 84 it reaches 0 on the 84th call, which runs finish.
     */
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player) || !isRerouting(player)) return;
        CompoundTag pending = player.getPersistentData().getCompound(PENDING);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0.0f;
        player.setHealth(1.0f);
        player.setInvulnerable(true);
        player.setInvisible(true);
        player.setNoGravity(true);
        double x = pending.getDouble("LimboX"), y = pending.getDouble("LimboY"), z = pending.getDouble("LimboZ");
        if (player.distanceToSqr(x, y, z) > 0.01) {
            player.teleportTo(player.serverLevel(), x, y, z, player.getYRot(), player.getXRot());
        }
        int ticks = pending.getInt("Ticks") - 1;
        pending.putInt("Ticks", ticks);
        if (ticks <= 0) finish(player, pending);
    }

    public static void playerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && isRerouting(player)) {
            CompoundTag pending = player.getPersistentData().getCompound(PENDING);
            // Reopens the screen after a login during a reroute with the remaining ticks; Math.max
            // keeps the count at least 1 when Ticks is 0 or missing.
            sendScreen(player, true, Math.max(1, pending.getInt("Ticks")));
        }
    }

    private static void finish(ServerPlayer player, CompoundTag pending) {
        // Falls back to the current level when there is no server or the saved dimension name
        // matches no level.
        ServerLevel destination = player.serverLevel();
        if (player.getServer() != null) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION,
                    new ResourceLocation(pending.getString("Destination")));
            ServerLevel found = player.getServer().getLevel(key);
            if (found != null) destination = found;
        }

        // Inventory and chip are restored before finishReturn runs and before the player leaves
        // spectator. PENDING is removed only after all state is restored, so isRerouting stays
        // true until then.
        installInventory(player, readInventory(pending.getList("Inventory", Tag.TAG_COMPOUND)));
        if (pending.contains("SpentChip", Tag.TAG_COMPOUND)) {
            CloneChipData.setPlayerChip(player, ItemStack.of(pending.getCompound("SpentChip")));
        }
        String type = pending.getString("Type");
        if (REMOTE_RETURN.equals(type) || REMOTE_MANUAL_RETURN.equals(type)) {
            RemoteControlManager.finishReturn(player, pending);
        }
        player.setGameMode(GameType.byId(pending.getInt("PreviousGameMode")));
        player.setInvulnerable(pending.getBoolean("WasInvulnerable"));
        player.setInvisible(pending.getBoolean("WasInvisible"));
        player.setNoGravity(pending.getBoolean("HadNoGravity"));
        player.teleportTo(destination, pending.getDouble("X"), pending.getDouble("Y"), pending.getDouble("Z"),
                pending.getFloat("Yaw"), pending.getFloat("Pitch"));
        player.setDeltaMovement(Vec3.ZERO);
        player.deathTime = 0;
        player.invulnerableTime = 60;
        player.setAirSupply(player.getMaxAirSupply());
        player.getFoodData().setFoodLevel(pending.getInt("Food"));
        player.getFoodData().setSaturation(pending.getFloat("Saturation"));
        // Clamps the stored health between 1 and the maximum: 0 becomes 1, and 30 with a maximum
        // of 20 becomes 20.
        player.setHealth(Math.max(1.0f, Math.min(pending.getFloat("Health"), player.getMaxHealth())));
        player.getPersistentData().remove(PENDING);
        player.inventoryMenu.broadcastChanges();
        PortalNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ClientPlayerChipPacket(CloneChipData.playerChip(player)));
        sendScreen(player, false, 0);
        if (CLONE_RESPAWN.equals(type)) {
            player.displayClientMessage(
                    Component.literal("PHOENIX LINK ACTIVATED — clone body assumed"), true);
        } else if (REMOTE_ENTRY.equals(type)) {
            player.displayClientMessage(
                    Component.literal(
                            "REMOTE CONTROL ACTIVE — " + pending.getString("CloneName")), true);
        } else if (REMOTE_MANUAL_RETURN.equals(type)) {
            player.displayClientMessage(
                    Component.literal("REMOTE CONTROL ENDED — original body restored"),
                    true);
        } else {
            // Reached for REMOTE_RETURN and for any unrecognised Type.
            player.displayClientMessage(
                    Component.literal("REMOTE BODY LOST — original body restored"),
                    true);
        }
    }

    private static ListTag saveInventory(ItemStack[] items) {
        ListTag list = new ListTag();
        // Only slots 0 to 40 are saved and empty stacks are skipped; each tag records its index in
        // the PhoenixSlot byte.
        for (int i = 0; i < Math.min(41, items.length); i++) {
            if (items[i].isEmpty()) continue;
            CompoundTag tag = items[i].save(new CompoundTag());
            tag.putByte("PhoenixSlot", (byte) i);
            list.add(tag);
        }
        return list;
    }

    public static ItemStack[] readInventory(ListTag list) {
        // Always 42 entries, all EMPTY unless a tag names the slot.
        ItemStack[] result = new ItemStack[42];
        Arrays.fill(result, ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            // The & 0xFF mask reads the byte as 0 to 255. Slots 42 and above are dropped, and a
            // later tag with the same slot replaces an earlier one.
            int slot = tag.getByte("PhoenixSlot") & 0xFF;
            if (slot < result.length) result[slot] = ItemStack.of(tag);
        }
        return result;
    }

    private static void installInventory(ServerPlayer player, ItemStack[] items) {
        player.getInventory().clearContent();
        // Copies at most 41 slots and no more than the player inventory holds, so index 41 is
        // never installed here; the copies keep the stored array separate from the live stacks.
        for (int i = 0; i < Math.min(41, Math.min(items.length, player.getInventory().getContainerSize())); i++) {
            player.getInventory().setItem(i, items[i].copy());
        }
    }

    private static void sendScreen(ServerPlayer player, boolean active, int ticks) {
        // Tells the client to show or hide the reroute screen, with the tick count it should run
        // for.
        PortalNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ClientReroutePacket(active, ticks));
    }
}
