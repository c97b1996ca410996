/*
 * Clone identification chips are item stacks whose tag carries a role string (clone, player or
 * spent) plus a clone id and a pair id that tie a clone-side chip to its player-side partner. The
 * player-side chip is kept in the player's persistent data under PLAYER_SLOT rather than in the
 * inventory. playerChip parses a fresh stack from that data and setPlayerChip writes one back, so
 * markStored and markActive read, edit and then store the chip again. A player chip records either
 * where the clone entity stands or which vat holds it, and each mark method clears the other set
 * of keys.
 */
package dev.valralio.clone;

import dev.valralio.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Reads and writes the NBT link state of clone identification chips. */
public final class CloneChipData {
    public static final String PLAYER_SLOT = "PhoenixPlayerCloneChip";
    public static final String ROLE = "PhoenixChipRole";
    public static final String CLONE_ROLE = "clone";
    public static final String PLAYER_ROLE = "player";
    public static final String SPENT_ROLE = "spent";
    public static final String CLONE_ID = "PhoenixCloneId";
    public static final String PAIR_ID = "PhoenixPairId";

    private CloneChipData() {}

    /**
     * A chip is blank when it has no tag, or its tag lacks the role key. Any other item is never
     * blank, so a stack of something else fails here and in isRole.
     */
    public static boolean isBlank(ItemStack stack) {
        return stack.m_150930_(ModItems.CLONE_IDENTIFICATION_CHIP.get())
                && (!stack.m_41782_() || !stack.m_41783_().m_128441_(ROLE));
    }

    /**
     * The role must match exactly, so a chip without a tag, or with a spent or other role, returns
     * false.
     */
    public static boolean isRole(ItemStack stack, String role) {
        return stack.m_150930_(ModItems.CLONE_IDENTIFICATION_CHIP.get()) && stack.m_41782_()
                && role.equals(stack.m_41783_().m_128461_(ROLE));
    }

    /**
     * The clone-side chip carries only identity (role, both ids, subject name) and no location
     * keys, so it cannot by itself locate the body.
     */
    public static ItemStack makeCloneChip(PlayerCloneEntity clone) {
        ItemStack chip = new ItemStack(ModItems.CLONE_IDENTIFICATION_CHIP.get());
        CompoundTag tag = chip.m_41784_();
        tag.m_128359_(ROLE, CLONE_ROLE);
        tag.m_128359_(CLONE_ID, clone.cloneId());
        tag.m_128359_(PAIR_ID, clone.pairId());
        tag.m_128359_("PhoenixSubjectName", clone.cloneName());
        chip.m_41714_(Component.m_237113_(clone.cloneName() + " — Clone Chip"));
        return chip;
    }

    /**
     * Besides identity, the player-side chip records the clone entity's uuid, dimension and
     * position, which CloneRespawnHandler.findActive reads to load the chunk and find the entity
     * on death.
     */
    public static ItemStack makePlayerChip(PlayerCloneEntity clone) {
        ItemStack chip = new ItemStack(ModItems.CLONE_IDENTIFICATION_CHIP.get());
        CompoundTag tag = chip.m_41784_();
        tag.m_128359_(ROLE, PLAYER_ROLE);
        tag.m_128359_(CLONE_ID, clone.cloneId());
        tag.m_128359_(PAIR_ID, clone.pairId());
        tag.m_128362_("PhoenixCloneEntityUuid", clone.m_20148_());
        tag.m_128359_("PhoenixCloneDimension", clone.m_9236_().m_46472_().m_135782_().toString());
        // The position is stored as one long and decoded again with BlockPos.m_122022_ by the
        // respawn handler.
        tag.m_128356_("PhoenixClonePos", clone.m_20183_().m_121878_());
        tag.m_128359_("PhoenixSubjectName", clone.cloneName());
        chip.m_41714_(Component.m_237113_(clone.cloneName() + " — Respawn Chip"));
        return chip;
    }

    /** Consumes one chip from the hand and gives the linked clone-side chip, dropping it if the inventory is full. */
    public static void giveLinkedCloneChip(ServerPlayer player, InteractionHand hand, PlayerCloneEntity clone) {
        ItemStack held = player.m_21120_(hand);
        // The linked chip is built before the held stack shrinks by one. If the inventory cannot
        // take it, it is dropped near the player instead.
        ItemStack linked = makeCloneChip(clone);
        held.m_41774_(1);
        if (!player.m_150109_().m_36054_(linked)) player.m_36176_(linked, false);
    }

    public static ItemStack playerChip(ServerPlayer player) {
        CompoundTag persistent = player.getPersistentData();
        // A missing slot, or one that is not a compound, yields the empty stack. The returned
        // stack is parsed anew, so edits to it persist only after setPlayerChip.
        return persistent.m_128425_(PLAYER_SLOT, Tag.TAG_COMPOUND)
                ? ItemStack.m_41712_(persistent.m_128469_(PLAYER_SLOT)) : ItemStack.f_41583_;
    }

    public static void setPlayerChip(ServerPlayer player, ItemStack stack) {
        // An empty stack removes the slot instead of saving an empty entry. Otherwise a one-count
        // copy is saved, so a stack of several chips is stored as one.
        if (stack.m_41619_()) player.getPersistentData().m_128473_(PLAYER_SLOT);
        else player.getPersistentData().m_128365_(PLAYER_SLOT, stack.m_255036_(1).m_41739_(new CompoundTag()));
    }

    /**
     * Role, clone id and pair id must all match. For example, a clone chip with the right ids
     * fails when asked for PLAYER_ROLE.
     */
    public static boolean samePair(ItemStack chip, String cloneId, String pairId, String role) {
        if (!isRole(chip, role)) return false;
        CompoundTag tag = chip.m_41783_();
        return cloneId.equals(tag.m_128461_(CLONE_ID)) && pairId.equals(tag.m_128461_(PAIR_ID));
    }

    /**
     * The spent copy has a count of one and keeps both ids, but its role becomes spent and every
     * location key is dropped, so it can no longer lead to a body.
     */
    public static ItemStack spentCopy(ItemStack chip) {
        ItemStack spent = chip.m_255036_(1);
        CompoundTag tag = spent.m_41784_();
        tag.m_128359_(ROLE, SPENT_ROLE);
        tag.m_128379_("PhoenixLinkConsumed", true);
        tag.m_128473_("PhoenixCloneEntityUuid");
        tag.m_128473_("PhoenixCloneDimension");
        tag.m_128473_("PhoenixClonePos");
        tag.m_128473_("PhoenixVatDimension");
        tag.m_128473_("PhoenixVatPos");
        spent.m_41714_(Component.m_237113_("Spent Clone Link Chip").m_130940_(ChatFormatting.RED));
        return spent;
    }

    public static void markStored(ServerPlayer player, PlayerCloneEntity clone, BlockPos vatPos,
            ResourceLocation dimension) {
        ItemStack chip = playerChip(player);
        // If the stored chip is not this clone's player chip, nothing changes.
        if (!samePair(chip, clone.cloneId(), clone.pairId(), PLAYER_ROLE)) return;
        chip.m_41784_().m_128359_("PhoenixVatDimension", dimension.toString());
        chip.m_41784_().m_128356_("PhoenixVatPos", vatPos.m_121878_());
        chip.m_41784_().m_128473_("PhoenixCloneEntityUuid");
        chip.m_41784_().m_128473_("PhoenixCloneDimension");
        chip.m_41784_().m_128473_("PhoenixClonePos");
        // The write-back is required because playerChip returned a parsed copy, not the stored tag
        // itself.
        setPlayerChip(player, chip);
    }

    public static void markActive(ServerPlayer player, PlayerCloneEntity clone) {
        ItemStack chip = playerChip(player);
        if (!samePair(chip, clone.cloneId(), clone.pairId(), PLAYER_ROLE)) return;
        chip.m_41784_().m_128362_("PhoenixCloneEntityUuid", clone.m_20148_());
        chip.m_41784_().m_128359_("PhoenixCloneDimension", clone.m_9236_().m_46472_().m_135782_().toString());
        chip.m_41784_().m_128356_("PhoenixClonePos", clone.m_20183_().m_121878_());
        chip.m_41784_().m_128473_("PhoenixVatDimension");
        chip.m_41784_().m_128473_("PhoenixVatPos");
        setPlayerChip(player, chip);
    }
}
