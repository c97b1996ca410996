/*
 * Runs a remote-control session in which a player leaves their body in an entry vat and takes over
 * a linked clone stored in another vat. openSelection offers the clone reachable through the
 * player's chip. begin checks the link, snapshots the player into the entry vat, removes the clone
 * from its vat, records both in a session tag in the player's persistent data, and passes the move
 * to RerouteManager. Manual return at the entry vat and death while remote both read that session
 * back. finishReturn empties the entry vat and deletes the session.
 */
package dev.valralio.clone;

import com.mojang.authlib.properties.Property;

import dev.valralio.machine.CloneVatBlock;
import dev.valralio.machine.CloneVatBlockEntity;
import dev.valralio.machine.VatMultiblock;
import dev.valralio.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.NetworkHooks;

/** Moves a player into a linked clone body and back, keeping the original body stored in a vat. */
public final class RemoteControlManager {
    /**
     * The presence of a compound under this key in persistent data is what marks a player as
     * remote; finishReturn removes it.
     */
    private static final String SESSION = "PhoenixRemoteControlSession";

    private RemoteControlManager() {}

    public static boolean isRemote(ServerPlayer player) {
        return player.getPersistentData().m_128425_(SESSION, Tag.TAG_COMPOUND);
    }

    public static void protectStoredPlayer(final BlockEvent.BreakEvent event) {
        // A barrier is broken with the vat beneath it
        final BlockPos base = event.getState().m_60713_(ModBlocks.VAT_BARRIER.get()) ? VatMultiblock.base(event.getLevel(), event.getPos()) : event.getPos();
        // The break is canceled only for a vat currently holding a remote body, and the breaker
        // sees the reason on the action bar.
        if (base != null && event.getLevel().m_7702_(base) instanceof CloneVatBlockEntity vat && vat.isRemoteBody()) {
            event.setCanceled(true);
            if (event.getPlayer() instanceof ServerPlayer player) player.m_5661_(
                    Component.m_237113_("This vat is maintaining a remotely controlled body."), true);
        }
    }

    public static void openSelection(final ServerPlayer player, final CloneVatBlockEntity entryVat) {
        // A player who is already remote takes the return path at whichever vat they use instead
        // of seeing the selection.
        if (isRemote(player)) { beginManualReturn(player, entryVat); return; }
        if (entryVat.occupied()) {
            player.m_5661_(Component.m_237113_("The entry vat must be empty to store your body."), true);
            return;
        }
        // Candidates are computed once on the server and passed to both the server menu and the
        // client encoding, so both sides see the same list.
        final List<RemoteControlMenu.Candidate> candidates = findCandidates(player);
        NetworkHooks.openScreen(player,
                new SimpleMenuProvider((id, inv, p) ->
                        new RemoteControlMenu(id, inv, entryVat.m_58899_(), candidates),
                        Component.m_237113_("Remote Control")),
                buffer -> RemoteControlMenu.write(buffer, entryVat.m_58899_(), candidates));
    }

    private static List<RemoteControlMenu.Candidate> findCandidates(final ServerPlayer player) {
        final List<RemoteControlMenu.Candidate> result = new ArrayList<>();
        final ItemStack playerChip = CloneChipData.playerChip(player);
        // Requires a player-role chip carrying a tag, and that tag must name the linked vat's
        // dimension and position.
        if (!CloneChipData.isRole(playerChip, "player") || !playerChip.m_41782_()) return result;
        final CompoundTag link = playerChip.m_41783_();
        if (!link.m_128441_("PhoenixVatDimension") || !link.m_128441_("PhoenixVatPos")) return result;

        final ResourceLocation dimension = new ResourceLocation(link.m_128461_("PhoenixVatDimension"));
        final ServerLevel level = level(player, dimension);
        if (level == null) return result;

        final BlockPos pos = BlockPos.m_122022_(link.m_128454_("PhoenixVatPos"));
        // Fetches the chunk first so the vat's block entity can be read even when no player is
        // near it.
        level.m_46745_(pos);
        if (!(level.m_7702_(pos) instanceof CloneVatBlockEntity vat)) return result;
        final CompoundTag clone = vat.storedClone();
        final String cloneId = link.m_128461_("PhoenixCloneId");
        final String pairId = link.m_128461_("PhoenixPairId");
        if (!eligible(player, vat, cloneId, pairId)) return result;
        // With no CloneName, the subject name plus " Clone" is used, so a subject named Sam yields
        // "Sam Clone".
        final String name = clone.m_128441_("CloneName") ? clone.m_128461_("CloneName")
                : clone.m_128461_("SubjectName") + " Clone";
        result.add(new RemoteControlMenu.Candidate(dimension, pos, name));
        // The list holds at most one entry, the vat the chip points at.
        return result;
    }

    public static void begin(final ServerPlayer player, final BlockPos entryPos,
                             final ResourceLocation targetDimension, final BlockPos targetPos) {
        // Each precondition is checked again here, independent of openSelection: not already
        // remote, within 8 blocks of the entry vat centre, and an empty entry vat.
        if (isRemote(player) || player.m_20275_(entryPos.m_123341_() + 0.5, entryPos.m_123342_() + 0.5,
                entryPos.m_123343_() + 0.5) >= 64D) return;
        if (!(player.m_9236_().m_7702_(entryPos) instanceof CloneVatBlockEntity entryVat)
                || entryVat.occupied()) return;

        final ItemStack playerChip = CloneChipData.playerChip(player);
        if (!CloneChipData.isRole(playerChip, "player") || !playerChip.m_41782_()) return;
        final CompoundTag link = playerChip.m_41783_();
        final String cloneId = link.m_128461_("PhoenixCloneId");
        final String pairId = link.m_128461_("PhoenixPairId");
        final ServerLevel targetLevel = level(player, targetDimension);
        if (targetLevel == null) return;
        targetLevel.m_46745_(targetPos);
        if (!(targetLevel.m_7702_(targetPos) instanceof CloneVatBlockEntity targetVat)
                || !eligible(player, targetVat, cloneId, pairId)) return;

        // Order matters: the body is snapshotted and the clone's chip in slot 41 is verified
        // before anything is stored. The body is stored before the clone is taken, so a failed
        // take can be undone by taking the body back out.
        CompoundTag original = playerBody(player);
        CompoundTag clone = targetVat.storedClone().m_6426_();
        ItemStack[] cloneItems = readInventory(clone.m_128437_("Inventory", Tag.TAG_COMPOUND));
        if (!CloneChipData.samePair(cloneItems[41], cloneId, pairId, "clone")) return;
        if (!entryVat.storeRemoteBody(original)) return;
        CompoundTag removed = targetVat.takeCloneForRemote(player.m_20148_().toString(), cloneId, pairId);
        // roll back the stored body if the clone could not be taken
        if (removed == null) { entryVat.takeRemoteBody(player.m_20148_().toString()); return; }

        // Vat locations are saved as a dimension id plus a packed position long; both bodies and
        // the clone's chip are saved as copies, with "Clone" as the name fallback.
        CompoundTag session = new CompoundTag();
        session.m_128359_("EntryDimension", player.m_9236_().m_46472_().m_135782_().toString());
        session.m_128356_("EntryPos", entryPos.m_121878_());
        session.m_128359_("TargetDimension", targetDimension.toString());
        session.m_128356_("TargetPos", targetPos.m_121878_());
        session.m_128365_("OriginalBody", original.m_6426_());
        session.m_128365_("CloneBody", removed.m_6426_());
        session.m_128365_("CloneChip", cloneItems[41].m_41739_(new CompoundTag()));
        session.m_128359_("CloneName", clone.m_128441_("CloneName") ? clone.m_128461_("CloneName") : "Clone");
        player.getPersistentData().m_128365_(SESSION, session);

        // The player is sent to the point in front of the target vat, facing the vat's direction.
        final Direction front = targetVat.m_58900_().m_61143_(CloneVatBlock.FACING);
        Vec3 exit = exit(targetPos, front);
        RerouteManager.beginRemoteEntry(player, targetLevel, exit, front.m_122435_(),
                cloneItems, session.m_128461_("CloneName"));
    }

    private static void beginManualReturn(final ServerPlayer player, final CloneVatBlockEntity originalVat) {
        // Ignored while a reroute is already in progress.
        if (RerouteManager.isRerouting(player)) return;
        CompoundTag session = player.getPersistentData().m_128469_(SESSION);
        // The vat used must be the entry vat: it holds a remote body owned by this player's UUID,
        // and its dimension and packed position equal the session's.
        if (session.m_128456_() || !originalVat.isRemoteBody()
                || !player.m_20148_().toString().equals(originalVat.storedClone().m_128461_("RemoteOwner"))
                || !session.m_128461_("EntryDimension").equals(player.m_9236_().m_46472_().m_135782_().toString())
                || session.m_128454_("EntryPos") != originalVat.m_58899_().m_121878_()) {
            player.m_5661_(Component.m_237113_("Use the vat holding your original body to return."), true);
            return;
        }
        CompoundTag original = session.m_128469_("OriginalBody");
        CompoundTag cloneBody = session.m_128469_("CloneBody").m_6426_();
        // Missing body data or target coordinates aborts before any vat is changed.
        if (original.m_128456_() || cloneBody.m_128456_()
                || !session.m_128441_("TargetDimension") || !session.m_128441_("TargetPos")) {
            player.m_5661_(Component.m_237113_("Remote body data is incomplete; return was canceled safely."), true);
            return;
        }
        ServerLevel cloneLevel = level(player, new ResourceLocation(session.m_128461_("TargetDimension")));
        BlockPos clonePos = BlockPos.m_122022_(session.m_128454_("TargetPos"));
        if (cloneLevel == null) { player.m_5661_(Component.m_237113_("The clone vat is unavailable."), true); return; }
        cloneLevel.m_46745_(clonePos);
        // The clone's vat must still exist and be empty to receive the clone back.
        if (!(cloneLevel.m_7702_(clonePos) instanceof CloneVatBlockEntity cloneVat) || cloneVat.occupied()) {
            player.m_5661_(Component.m_237113_("The clone's original vat must be present and empty."), true);
            return;
        }
        // The clone's stored inventory becomes what the player carries now plus the saved chip in
        // slot 41, so items gained while remote go back with the clone.
        cloneBody.m_128365_("Inventory", saveCloneInventory(player, ItemStack.m_41712_(session.m_128469_("CloneChip"))));
        // If storing fails, the session stays in place and the player remains remote.
        if (!cloneVat.storeCloneBody(cloneBody)) {
            player.m_5661_(Component.m_237113_("The clone could not be returned to its vat."), true);
            return;
        }
        Direction front = originalVat.m_58900_().m_61143_(CloneVatBlock.FACING);
        Vec3 exit = exit(originalVat.m_58899_(), front);
        // The player's current level is used because the entry dimension was just verified to
        // match it.
        RerouteManager.beginRemoteManualReturn(player, player.m_284548_(), exit, front.m_122435_(),
                original, session);
    }

    public static boolean returnOnDeath(final LivingDeathEvent event, final ServerPlayer player) {
        // Returns true only when the death was turned into a return, and false when normal death
        // handling should continue.
        if (!isRemote(player)) return false;
        CompoundTag session = player.getPersistentData().m_128469_(SESSION);
        CompoundTag original = session.m_128469_("OriginalBody");
        if (original.m_128456_()) return false;
        event.setCanceled(true);
        // Copies of each non-empty stack are dropped at the player; the inventory itself is not
        // cleared here.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) player.m_7197_(stack.m_41777_(), true, false);
        }
        MinecraftServer server = player.m_20194_();
        ServerLevel destination = player.m_284548_();
        // The current level is the fallback when the server is missing, or the saved dimension is
        // absent or unknown. NORTH is the fallback facing when no vat is found at the position.
        BlockPos vatPos = BlockPos.m_122022_(session.m_128454_("EntryPos"));
        Direction front = Direction.NORTH;
        if (server != null && session.m_128441_("EntryDimension")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(session.m_128461_("EntryDimension")));
            ServerLevel savedLevel = server.m_129880_(key);
            if (savedLevel != null) destination = savedLevel;
        }
        destination.m_46745_(vatPos);
        if (destination.m_7702_(vatPos) instanceof CloneVatBlockEntity vat) {
            front = vat.m_58900_().m_61143_(CloneVatBlock.FACING);
        }
        Vec3 exit = exit(vatPos, front);
        RerouteManager.beginRemoteReturn(player, destination, exit, front.m_122435_(), original, session);
        return true;
    }

    public static void finishReturn(final ServerPlayer player, final CompoundTag session) {
        MinecraftServer server = player.m_20194_();
        // The stored body is removed only if the entry level and vat are still found, but the
        // session is deleted in every case.
        if (server != null && session.m_128441_("EntryDimension")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(session.m_128461_("EntryDimension")));
            ServerLevel level = server.m_129880_(key);
            if (level != null) {
                BlockPos pos = BlockPos.m_122022_(session.m_128454_("EntryPos"));
                level.m_46745_(pos);
                if (level.m_7702_(pos) instanceof CloneVatBlockEntity vat) {
                    vat.takeRemoteBody(player.m_20148_().toString());
                }
            }
        }
        player.getPersistentData().m_128473_(SESSION);
    }

    private static boolean eligible(final ServerPlayer player, final CloneVatBlockEntity vat,
                                    final String cloneId, final String pairId) {
        // The clone must be stored normally (not as a remote body), controlled by this player,
        // match both ids, and carry a clone-role chip of the same pair in slot 41.
        if (!vat.occupied() || vat.isRemoteBody()) return false;
        CompoundTag clone = vat.storedClone();
        if (!player.m_20148_().toString().equals(clone.m_128461_("Controller"))
                || !cloneId.equals(clone.m_128461_("CloneId"))
                || !pairId.equals(clone.m_128461_("PairId"))) return false;
        ItemStack[] items = readInventory(clone.m_128437_("Inventory", Tag.TAG_COMPOUND));
        return CloneChipData.samePair(items[41], cloneId, pairId, "clone");
    }

    private static CompoundTag playerBody(final ServerPlayer player) {
        CompoundTag body = new CompoundTag();
        // The snapshot marks itself as a remote original body owned by the player, with the player
        // as its own subject and controller.
        body.m_128379_("RemoteOriginalBody", true);
        body.m_128359_("RemoteOwner", player.m_20148_().toString());
        body.m_128359_("SubjectUuid", player.m_20148_().toString());
        body.m_128359_("SubjectName", player.m_36316_().getName());
        body.m_128359_("Controller", player.m_20148_().toString());
        // only the first texture property is stored
        for (Property texture : player.m_36316_().getProperties().get("textures")) {
            body.m_128359_("Skin", texture.getValue());
            if (texture.hasSignature()) body.m_128359_("Signature", texture.getSignature());
            break;
        }
        body.m_128365_("Inventory", saveInventory(player));
        // Health, food level and saturation are saved alongside the items.
        body.m_128350_("Health", player.m_21223_());
        body.m_128405_("Food", player.m_36324_().m_38702_());
        body.m_128350_("Saturation", player.m_36324_().m_38722_());
        return body;
    }

    private static ListTag saveInventory(final ServerPlayer player) {
        ListTag list = new ListTag();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = stack.m_41739_(new CompoundTag());
                // The slot index is stored as a byte; readInventory masks it back to 0-255.
                entry.m_128344_("PhoenixSlot", (byte) i);
                list.add(entry);
            }
        }
        return list;
    }

    private static ListTag saveCloneInventory(final ServerPlayer player, final ItemStack cloneChip) {
        ListTag list = saveInventory(player);
        if (!cloneChip.m_41619_()) {
            CompoundTag entry = cloneChip.m_41739_(new CompoundTag());
            // The chip is appended after the player's items at slot 41; readInventory lets a later
            // entry overwrite an earlier one for the same slot, so the chip wins there.
            entry.m_128344_("PhoenixSlot", (byte) 41);
            list.add(entry);
        }
        return list;
    }

    private static ItemStack[] readInventory(final ListTag list) {
        // 42 slots (0-41), all empty by default. Masking with 255 makes the byte unsigned, so -1
        // reads as 255 and is skipped as out of range.
        ItemStack[] result = new ItemStack[42];
        Arrays.fill(result, ItemStack.f_41583_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("PhoenixSlot") & 255;
            if (slot < result.length) result[slot] = ItemStack.m_41712_(entry);
        }
        return result;
    }

    private static ServerLevel level(final ServerPlayer player, final ResourceLocation dimension) {
        MinecraftServer server = player.m_20194_();
        // Null when the player has no server or the dimension is not loaded on it.
        return server == null ? null : server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, dimension));
    }

    private static Vec3 exit(final BlockPos pos, final Direction front) {
        // Puts the exit 1.7 blocks out from the vat centre along its facing, just above its base.
        // For example, pos (10,64,20) facing east gives (12.2, 64.05, 20.5).
        return new Vec3(pos.m_123341_() + 0.5 + front.m_122429_() * 1.7,
                pos.m_123342_() + 0.05, pos.m_123343_() + 0.5 + front.m_122431_() * 1.7);
    }
}
