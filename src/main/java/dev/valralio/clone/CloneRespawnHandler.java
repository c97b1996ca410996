/*
 * On a server player's death, the handler reads the player chip from persistent data and looks for
 * the paired clone body: first as a live clone entity, then as a clone stored in a vat. If either
 * is found, the death is cancelled. The dying player's inventory is dropped and cleared, and
 * RerouteManager.beginCloneRespawn receives the body's level, position, yaw, health and 42-slot
 * item array. A death during an ongoing reroute is cancelled at once. RemoteControlManager may
 * claim the death before any chip lookup.
 */
package dev.valralio.clone;

import dev.valralio.machine.CloneVatBlock;
import dev.valralio.machine.CloneVatBlockEntity;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/** Redirects a linked player's death into a respawn in their clone body. */
public final class CloneRespawnHandler {
    private CloneRespawnHandler() {}

    public static void livingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (RerouteManager.isRerouting(player)) {
            event.setCanceled(true);
            // Keep the player alive while a reroute is in progress.
            player.m_21153_(1.0F);
            return;
        }
        // When remote control handles the death, the chip is never consulted.
        if (RemoteControlManager.returnOnDeath(event, player)) return;
        ItemStack playerChip = CloneChipData.playerChip(player);
        // Only a chip with the player role and a tag can redirect a death. A blank or spent chip
        // lets the death proceed.
        if (!CloneChipData.isRole(playerChip, CloneChipData.PLAYER_ROLE) || !playerChip.m_41782_()) return;
        CompoundTag link = playerChip.m_41783_();
        String cloneId = link.m_128461_(CloneChipData.CLONE_ID);
        String pairId = link.m_128461_(CloneChipData.PAIR_ID);
        Body body = findActive(player, link, cloneId, pairId);
        // A live clone takes priority, and the vat is tried only when no matching entity turns up.
        if (body == null) body = findStored(player, link, cloneId, pairId);
        if (body == null) return;
        event.setCanceled(true);

        // Drop the dying body's inventory where it fell, then clear it.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack old = player.m_150109_().m_8020_(i);
            if (!old.m_41619_()) player.m_7197_(old.m_41777_(), true, false);
        }
        player.m_150109_().m_6211_();
        RerouteManager.beginCloneRespawn(player, body.level(), body.position(), body.yaw(),
                body.health(), body.items());
    }

    private static Body findActive(ServerPlayer player, CompoundTag link, String cloneId, String pairId) {
        // Without a stored entity uuid, for example after markStored cleared it, there is no live
        // clone to search for.
        if (!link.m_128403_("PhoenixCloneEntityUuid")) return null;
        UUID entityUuid = link.m_128342_("PhoenixCloneEntityUuid");
        MinecraftServer server = player.m_20194_();
        if (server == null) return null;
        // Load the chunk the clone was last recorded in so the entity can be found.
        if (link.m_128441_("PhoenixCloneDimension") && link.m_128441_("PhoenixClonePos")) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                    new ResourceLocation(link.m_128461_("PhoenixCloneDimension")));
            ServerLevel expected = server.m_129880_(key);
            if (expected != null) expected.m_46745_(BlockPos.m_122022_(link.m_128454_("PhoenixClonePos")));
        }
        // Every level is scanned, not only the recorded dimension. A candidate must match the
        // controller uuid string and both ids, and must have an installed chip.
        for (ServerLevel level : server.m_129785_()) {
            if (!(level.m_8791_(entityUuid) instanceof PlayerCloneEntity clone)
                    || !clone.controllerId().equals(player.m_20148_().toString())
                    || !clone.cloneId().equals(cloneId) || !clone.pairId().equals(pairId)
                    || !clone.hasInstalledChip()) continue;
            ItemStack[] items = new ItemStack[42];
            for (int i = 0; i < items.length; i++) items[i] = clone.cloneInventory().m_8020_(i).m_41777_();
            Body body = new Body(level, clone.m_20182_(), clone.m_146908_(), clone.m_21223_(), items);
            // The entity is removed only after its position, yaw, health and items are captured,
            // so the clone body is used up by the respawn.
            clone.m_146870_();
            return body;
        }
        return null;
    }

    private static Body findStored(ServerPlayer player, CompoundTag link, String cloneId, String pairId) {
        // Both vat keys are required. They exist only after markStored.
        if (!link.m_128441_("PhoenixVatDimension") || !link.m_128441_("PhoenixVatPos")) return null;
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(link.m_128461_("PhoenixVatDimension")));
        MinecraftServer server = player.m_20194_();
        if (server == null) return null;
        ServerLevel level = server.m_129880_(key);
        if (level == null) return null;
        BlockPos pos = BlockPos.m_122022_(link.m_128454_("PhoenixVatPos"));
        // Touch its chunk only when the player actually dies.
        level.m_46745_(pos);
        // If the block at the position is no longer a clone vat, the lookup fails.
        if (!(level.m_7702_(pos) instanceof CloneVatBlockEntity vat)) return null;
        // The stored clone must match both ids and the controller uuid string.
        if (!cloneId.equals(vat.storedClone().m_128461_("CloneId"))
                || !pairId.equals(vat.storedClone().m_128461_("PairId"))
                || !player.m_20148_().toString().equals(vat.storedClone().m_128461_("Controller"))) return null;
        ItemStack[] items = readInventory(vat.storedClone().m_128437_("Inventory", Tag.TAG_COMPOUND));
        // Slot 41 of the stored inventory must hold the matching clone-role chip. Otherwise there
        // is no respawn.
        if (!CloneChipData.samePair(items[41], cloneId, pairId, CloneChipData.CLONE_ROLE)) return null;
        // The vat is consumed only after every check has passed. A null result means the vat
        // refused, and the death goes ahead.
        CompoundTag consumed = vat.consumeForRespawn(cloneId, pairId);
        if (consumed == null) return null;
        Direction front = vat.m_58900_().m_61143_(CloneVatBlock.FACING);
        // The exit point is 1.7 blocks from the vat centre along its facing, 0.05 above the base.
        // For example, a vat at (10, 64, -3) whose facing steps x by 1 gives (12.2, 64.05, -2.5).
        Vec3 exit = new Vec3(pos.m_123341_() + 0.5 + front.m_122429_() * 1.7, pos.m_123342_() + 0.05,
                pos.m_123343_() + 0.5 + front.m_122431_() * 1.7);
        // A body taken from a vat faces the vat's facing and always starts at 20 health.
        return new Body(level, exit, front.m_122435_(), 20.0F, items);
    }

    private static ItemStack[] readInventory(ListTag list) {
        ItemStack[] result = new ItemStack[42];
        Arrays.fill(result, ItemStack.f_41583_);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            // The slot byte is masked to 0–255, so a byte of -1 becomes 255 and is skipped. Slots
            // 42 and above are ignored, and unlisted slots stay empty.
            int slot = entry.m_128445_("PhoenixSlot") & 0xff;
            if (slot < result.length) result[slot] = ItemStack.m_41712_(entry);
        }
        return result;
    }

    private record Body(ServerLevel level, Vec3 position, float yaw, float health, ItemStack[] items) {}
}
