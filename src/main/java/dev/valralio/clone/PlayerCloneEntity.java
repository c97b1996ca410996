/*
 * Runs a pathfinding mob that stands in for a player subject, carrying the subject's identity and
 * skin strings, pairing ids and a 42-slot inventory, and opens a menu for players who interact
 * with it. Identity values live in synched entity data. initializeFromVat and
 * initializeFromStorage fill them, vatData and m_7380_ write them out, and m_7378_ reads them
 * back. Every inventory change copies slots onto the equipment slots and recomputes CONTROLLED
 * from the chip socket, so controller() and FollowControllerGoal see a player only while a
 * matching chip is installed. walkToVat sets destinationVat, which m_8119_ steers toward until the
 * vat's captureClone accepts the clone and the entity is removed.
 */
package dev.valralio.clone;

import dev.valralio.machine.CloneVatBlockEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class PlayerCloneEntity extends PathfinderMob implements MenuProvider {
    /**
     * All identity values are strings with "" meaning unset. SUBJECT_UUID and CONTROLLER hold UUID
     * text that is parsed only when read, and a parse failure is caught by the readers.
     */
    private static final EntityDataAccessor<String> SUBJECT_UUID = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> SUBJECT_NAME = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> SKIN = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> SIGNATURE = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> CLONE_ID = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> PAIR_ID = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> CLONE_NAME = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    /**
     * EVER_LINKED stays true once a blank chip has been linked, which blocks any second link in
     * m_6071_. CONTROLLED is never written to saved data; it is recomputed from slot 41 on each
     * inventory change.
     */
    private static final EntityDataAccessor<Boolean> EVER_LINKED = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> PLAYER_CHIP_CREATED = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> CONTROLLER = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> CONTROLLED = SynchedEntityData.m_135353_(PlayerCloneEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Slot layout: 0–35 general storage filled by pickup, with 0 also mirrored to the main hand;
     * 36–39 are feet, legs, chest and head; 40 is the off hand; 41 is the chip socket.
     */
    private final SimpleContainer cloneInventory = new SimpleContainer(42) {
        @Override
        public void m_6596_() {
            // Each equipment slot receives a copy of its container slot, so the container stays
            // the single owner of the stacks and the equipment only mirrors them.
            super.m_6596_();
            // Mirror the hand and armor slots onto the entity; slot 41 is the chip socket.
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.MAINHAND, m_8020_(0).m_41777_());
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.FEET, m_8020_(36).m_41777_());
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.LEGS, m_8020_(37).m_41777_());
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.CHEST, m_8020_(38).m_41777_());
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.HEAD, m_8020_(39).m_41777_());
            PlayerCloneEntity.this.m_8061_(
                    EquipmentSlot.OFFHAND, m_8020_(40).m_41777_());
            // CONTROLLED becomes true only while slot 41 holds a chip whose pair matches this
            // clone's cloneId and pairId. Taking the chip out clears it on that same change.
            PlayerCloneEntity.this.f_19804_.m_135381_(
                    CONTROLLED,
                    PlayerCloneEntity.this.acceptsChip(m_8020_(41)));
            PlayerCloneEntity.this.m_21530_();
        }
    };
    /**
     * Set by walkToVat and persisted under DestinationVat. Null means no vat trip is pending,
     * which FollowControllerGoal requires before it can start.
     */
    private @Nullable BlockPos destinationVat;

    public PlayerCloneEntity(EntityType<? extends PlayerCloneEntity> type, Level level) {
        super(type, level);
        m_21553_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    /**
     * Registers all eleven accessors declared above with empty or false defaults. An accessor must
     * be registered here before it can be read or set.
     */
    @Override protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(SUBJECT_UUID, "");
        f_19804_.m_135372_(SUBJECT_NAME, "");
        f_19804_.m_135372_(SKIN, "");
        f_19804_.m_135372_(SIGNATURE, "");
        f_19804_.m_135372_(CLONE_ID, "");
        f_19804_.m_135372_(PAIR_ID, "");
        f_19804_.m_135372_(CLONE_NAME, "");
        f_19804_.m_135372_(EVER_LINKED, false);
        f_19804_.m_135372_(PLAYER_CHIP_CREATED, false);
        f_19804_.m_135372_(CONTROLLER, "");
        f_19804_.m_135372_(CONTROLLED, false);
    }
    /**
     * Lower numbers take precedence, so melee at 2 wins over following the controller at 3.
     * Strolling and looking only fill time when neither of those runs.
     */
    @Override protected void m_8099_() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.1D, false));
        f_21345_.m_25352_(3, new FollowControllerGoal(this));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

    }
    /**
     * Reads the Phoenix-prefixed keys. A missing subject UUID is stored as "", so subjectUuid
     * later falls back to m_20148_(). PAIR_ID, EVER_LINKED and PLAYER_CHIP_CREATED are left at
     * their current values, so a fresh clone starts unlinked.
     */
    public void initializeFromVat(CompoundTag data, UUID cloneId, UUID controller) {
        f_19804_.m_135381_(SUBJECT_UUID,
                data.m_128403_("PhoenixSubjectUuid") ? data.m_128342_("PhoenixSubjectUuid").toString() : "");
        f_19804_.m_135381_(SUBJECT_NAME, data.m_128461_("PhoenixSubjectName"));
        f_19804_.m_135381_(SKIN, data.m_128461_("PhoenixSkinTexture"));
        f_19804_.m_135381_(SIGNATURE, data.m_128461_("PhoenixSkinSignature"));
        f_19804_.m_135381_(CLONE_ID, cloneId.toString());
        // Must follow the SUBJECT_NAME write, because subjectName() reads it. A subject named X
        // yields "X Clone", and a blank name yields "Player Clone".
        f_19804_.m_135381_(CLONE_NAME, subjectName() + " Clone");
        f_19804_.m_135381_(CONTROLLER, controller.toString());
        m_20340_(false);
        m_21530_();
    }
    /**
     * Also catches the "" default, returning m_20148_() instead, so callers never receive null.
     */
    public UUID subjectUuid() {
        try { return UUID.fromString(f_19804_.m_135370_(SUBJECT_UUID)); } catch (Exception e) { return m_20148_(); }
    }
    public String subjectName() { String value = f_19804_.m_135370_(SUBJECT_NAME); return value.isBlank() ? "Player" : value; }
    public String skinTexture() { return f_19804_.m_135370_(SKIN); }
    public String skinSignature() { return f_19804_.m_135370_(SIGNATURE); }
    public String cloneId() { return f_19804_.m_135370_(CLONE_ID); }
    public String controllerId() { return f_19804_.m_135370_(CONTROLLER); }
    public String cloneName() {
        String value = f_19804_.m_135370_(CLONE_NAME);
        return value.isBlank() ? subjectName() + " Clone" : value;
    }
    /**
     * Strips whitespace, ignores input that is blank after stripping, and keeps at most 32
     * characters. For example, a 40-character name keeps its first 32.
     */
    public void renameClone(String value) {
        String clean = value.strip();
        if (clean.isEmpty()) return;
        f_19804_.m_135381_(CLONE_NAME, clean.substring(0, Math.min(32, clean.length())));
        m_20340_(false);
        m_21530_();
    }
    public String pairId() { return f_19804_.m_135370_(PAIR_ID); }
    public boolean wasEverLinked() { return f_19804_.m_135370_(EVER_LINKED); }
    public boolean playerChipCreated() { return f_19804_.m_135370_(PLAYER_CHIP_CREATED); }
    public void markPlayerChipCreated() { f_19804_.m_135381_(PLAYER_CHIP_CREATED, true); }
    public boolean hasInstalledChip() { return acceptsChip(cloneInventory.m_8020_(41)); }
    /**
     * Uses the same keys as m_7380_ except that the inventory goes under "Inventory", with no
     * DestinationVat and no base entity data. initializeFromStorage reads this exact shape back.
     * CloneName comes from cloneName(), so it is never blank.
     */
    public CompoundTag vatData() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("SubjectUuid", f_19804_.m_135370_(SUBJECT_UUID));
        tag.m_128359_("SubjectName", f_19804_.m_135370_(SUBJECT_NAME));
        tag.m_128359_("Skin", f_19804_.m_135370_(SKIN));
        tag.m_128359_("Signature", f_19804_.m_135370_(SIGNATURE));
        tag.m_128359_("CloneId", f_19804_.m_135370_(CLONE_ID));
        tag.m_128359_("PairId", f_19804_.m_135370_(PAIR_ID));
        tag.m_128359_("CloneName", cloneName());
        tag.m_128379_("EverLinked", f_19804_.m_135370_(EVER_LINKED));
        tag.m_128379_("PlayerChipCreated", f_19804_.m_135370_(PLAYER_CHIP_CREATED));
        tag.m_128359_("Controller", f_19804_.m_135370_(CONTROLLER));
        tag.m_128365_("Inventory", saveInventory());
        return tag;
    }
    /**
     * Subject keys here lack the Phoenix prefix used by initializeFromVat. Missing string keys
     * read as "" and missing booleans as false. CONTROLLED is not set directly; the change call at
     * the end of loadInventory recomputes it.
     */
    public void initializeFromStorage(CompoundTag tag) {
        f_19804_.m_135381_(SUBJECT_UUID, tag.m_128461_("SubjectUuid"));
        f_19804_.m_135381_(SUBJECT_NAME, tag.m_128461_("SubjectName"));
        f_19804_.m_135381_(SKIN, tag.m_128461_("Skin"));
        f_19804_.m_135381_(SIGNATURE, tag.m_128461_("Signature"));
        f_19804_.m_135381_(CLONE_ID, tag.m_128461_("CloneId"));
        f_19804_.m_135381_(PAIR_ID, tag.m_128461_("PairId"));
        // Falls back through subjectName(), so SUBJECT_NAME must already be set, as it is above.
        f_19804_.m_135381_(CLONE_NAME,
                tag.m_128441_("CloneName") ? tag.m_128461_("CloneName") : subjectName() + " Clone");
        f_19804_.m_135381_(EVER_LINKED, tag.m_128471_("EverLinked"));
        f_19804_.m_135381_(PLAYER_CHIP_CREATED, tag.m_128471_("PlayerChipCreated"));
        f_19804_.m_135381_(CONTROLLER, tag.m_128461_("Controller"));
        loadInventory(tag.m_128437_("Inventory", Tag.TAG_COMPOUND));
        m_20340_(false);
        m_21530_();
    }
    /**
     * Starts a path to the centre of the block column at speed 1.1. m_8119_ re-issues this path
     * every server tick while a vat block entity still stands there.
     */
    public void walkToVat(BlockPos pos) {
        destinationVat = pos;
        m_21573_().m_26519_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5, 1.1D);
    }
    public SimpleContainer cloneInventory() { return cloneInventory; }
    /**
     * A chip matches only when both ids agree and the role string is "clone"; the comparison
     * itself is done by CloneChipData.
     */
    public boolean acceptsChip(ItemStack stack) { return CloneChipData.samePair(stack, cloneId(), pairId(), "clone"); }
    public boolean isControlled() { return f_19804_.m_135370_(CONTROLLED); }
    /**
     * Only slots 0–35 take pickups, walking them in order. An empty slot takes everything left,
     * and a same-item stack below its limit takes what fits. Example: 50 items with slot 0 holding
     * 20 of a 64 limit moves min(50, 44) = 44 there, and the remaining 6 go to the next empty or
     * matching slot.
     */
    @Override protected void m_7581_(ItemEntity item) {
        ItemStack remaining = item.m_32055_().m_41777_();
        for (int i = 0; i < 36 && !remaining.m_41619_(); i++) {
            ItemStack existing = cloneInventory.m_8020_(i);
            if (existing.m_41619_()) {
                // The copied stack is handed over whole, and remaining becomes empty so the loop
                // ends.
                cloneInventory.m_6836_(i, remaining);
                remaining = ItemStack.f_41583_;
            } else if (ItemStack.m_150942_(existing, remaining)
                    && existing.m_41613_() < existing.m_41741_()) {
                int move = Math.min(remaining.m_41613_(),
                        existing.m_41741_() - existing.m_41613_());
                existing.m_41769_(move);
                remaining.m_41774_(move);
                // The counts change in place rather than through a slot set, so the change hook is
                // called by hand to refresh mirrored equipment.
                cloneInventory.m_6596_();
            }
        }
        // A fully absorbed ground item is removed; otherwise the ground entity keeps only the
        // leftover count.
        if (remaining.m_41619_()) {
            item.m_146870_();
        } else {
            item.m_32045_(remaining);
        }
    }
    // The clone's own inventory drops; its equipment slots only mirror it.
    @Override protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // Every slot drops once, including the armor, off-hand and chip-socket slots.
        Containers.m_19002_(m_9236_(), m_20183_(), cloneInventory);
    }
    /**
     * Returns null on the client, while no matching chip is installed, or when the CONTROLLER
     * string fails to parse. Otherwise the result is whatever m_46003_ finds for that UUID.
     */
    public @Nullable Player controller() {
        if (!isControlled() || !(m_9236_() instanceof ServerLevel sl)) return null;
        try { return sl.m_46003_(UUID.fromString(f_19804_.m_135370_(CONTROLLER))); } catch (Exception e) { return null; }
    }
    @Override public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Retaliation happens only after damage was applied by a player for whom both m_7500_ and
        // m_5833_ are false, and only while no chip controls the clone.
        if (result && source.m_7639_() instanceof Player player && !player.m_7500_() && !player.m_5833_() && !isControlled())
            m_6710_(player);
        return result;
    }
    /**
     * A blank chip in hand means a link attempt; anything else opens the clone's menu. Linking is
     * allowed only for the player whose UUID text equals CONTROLLER, and only once, as enforced by
     * EVER_LINKED.
     */
    @Override protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (CloneChipData.isBlank(held)) {
            if (!m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
                if (!controllerId().equals(player.m_20148_().toString())) {
                    sp.m_5661_(Component.m_237113_("This clone belongs to another subject."), true);
                } else if (wasEverLinked()) {
                    sp.m_5661_(Component.m_237113_("This clone has already been assigned a chip."), true);
                } else {
                    // PAIR_ID and EVER_LINKED are set before giveLinkedCloneChip receives this
                    // clone, so that call sees the new random pair id.
                    f_19804_.m_135381_(PAIR_ID, UUID.randomUUID().toString());
                    f_19804_.m_135381_(EVER_LINKED, true);
                    CloneChipData.giveLinkedCloneChip(sp, hand, this);
                    sp.m_5661_(Component.m_237113_(
                            "Clone chip linked. Install it in the socket beside the clone's head."), true);
                }
            }
            // The client returns the same sided result without doing any server work.
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (!m_9236_().f_46443_ && player instanceof ServerPlayer sp)
            NetworkHooks.openScreen(sp, this, b -> b.writeInt(m_19879_()));
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    @Override public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        // Every 20 ticks, and only when controller() resolves to a ServerPlayer, reports this
        // clone as active through CloneChipData.
        if (f_19797_ % 20 == 0 && controller() instanceof ServerPlayer sp) CloneChipData.markActive(sp, this);
        if (destinationVat != null) {
            // If the block entity at the destination is no longer a vat, the trip is dropped so
            // the follow goal can run again.
            if (m_9236_().m_7702_(destinationVat) instanceof CloneVatBlockEntity vat) {
                m_21573_().m_26519_(destinationVat.m_123341_() + .5, destinationVat.m_123342_(), destinationVat.m_123343_() + .5, 1.1D);
                // The clone is removed only when m_20275_ to the vat's centre is below 3 and
                // captureClone returns true. A refusing vat leaves the clone re-pathing beside it.
                if (m_20275_(destinationVat.m_123341_() + .5, destinationVat.m_123342_() + .5, destinationVat.m_123343_() + .5) < 3 && vat.captureClone(this)) m_146870_();
            } else destinationVat = null;
        }
    }
    @Override public Component m_5446_() { return Component.m_237113_(cloneName()); }
    @Override public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) { return new PlayerCloneMenu(id, inventory, this); }
    /**
     * Saves only non-empty slots, each tagged with its index as a byte; 42 slots fit well within a
     * byte.
     */
    private ListTag saveInventory() {
        ListTag list = new ListTag();
        for (int i = 0; i < cloneInventory.m_6643_(); i++) {
            ItemStack stack = cloneInventory.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = stack.m_41739_(new CompoundTag());
                entry.m_128344_("PhoenixSlot", (byte)i);
                list.add(entry);
            }
        }
        return list;
    }
    /**
     * Clearing first means slots absent from the list end up empty. The & 255 reads the byte
     * unsigned, and indices of 42 or more are skipped. The final change call reruns equipment
     * mirroring and the CONTROLLED check.
     */
    private void loadInventory(ListTag list) {
        cloneInventory.m_6211_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("PhoenixSlot") & 255;
            if (slot < cloneInventory.m_6643_()) cloneInventory.m_6836_(slot, ItemStack.m_41712_(entry));
        }
        cloneInventory.m_6596_();
    }
    /**
     * Same fields as vatData, with the inventory stored under "CloneInventory" and a pending vat
     * stored as a packed long.
     */
    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("SubjectUuid", f_19804_.m_135370_(SUBJECT_UUID));
        tag.m_128359_("SubjectName", f_19804_.m_135370_(SUBJECT_NAME));
        tag.m_128359_("Skin", f_19804_.m_135370_(SKIN));
        tag.m_128359_("Signature", f_19804_.m_135370_(SIGNATURE));
        tag.m_128359_("CloneId", f_19804_.m_135370_(CLONE_ID));
        tag.m_128359_("PairId", f_19804_.m_135370_(PAIR_ID));
        tag.m_128359_("CloneName", cloneName());
        tag.m_128379_("EverLinked", f_19804_.m_135370_(EVER_LINKED));
        tag.m_128379_("PlayerChipCreated", f_19804_.m_135370_(PLAYER_CHIP_CREATED));
        tag.m_128359_("Controller", f_19804_.m_135370_(CONTROLLER));
        tag.m_128365_("CloneInventory", saveInventory());
        if (destinationVat != null) tag.m_128356_("DestinationVat", destinationVat.m_121878_());
    }
    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(SUBJECT_UUID, tag.m_128461_("SubjectUuid"));
        f_19804_.m_135381_(SUBJECT_NAME, tag.m_128461_("SubjectName"));
        f_19804_.m_135381_(SKIN, tag.m_128461_("Skin"));
        f_19804_.m_135381_(SIGNATURE, tag.m_128461_("Signature"));
        f_19804_.m_135381_(CLONE_ID, tag.m_128461_("CloneId"));
        f_19804_.m_135381_(PAIR_ID, tag.m_128461_("PairId"));
        f_19804_.m_135381_(CLONE_NAME,
                tag.m_128441_("CloneName") ? tag.m_128461_("CloneName") : subjectName() + " Clone");
        f_19804_.m_135381_(EVER_LINKED, tag.m_128471_("EverLinked"));
        f_19804_.m_135381_(PLAYER_CHIP_CREATED, tag.m_128471_("PlayerChipCreated"));
        f_19804_.m_135381_(CONTROLLER, tag.m_128461_("Controller"));
        loadInventory(tag.m_128437_("CloneInventory", Tag.TAG_COMPOUND));
        m_20340_(false);
        // An absent key leaves no pending trip after loading.
        destinationVat = tag.m_128441_("DestinationVat") ? BlockPos.m_122022_(tag.m_128454_("DestinationVat")) : null;
    }

    /**
     * Follows the controller only while no vat trip is pending, controller() returns a player, and
     * m_20280_ to that player exceeds 9. The continue check reuses the start check, each tick
     * re-paths toward the player at 1.1, and stopping clears navigation.
     */
    private static final class FollowControllerGoal extends Goal {
        private final PlayerCloneEntity clone;
        FollowControllerGoal(PlayerCloneEntity clone) { this.clone = clone; }
        @Override public boolean m_8036_() { Player player = clone.controller(); return clone.destinationVat == null && player != null && clone.m_20280_(player) > 9.0; }
        @Override public boolean m_8045_() { return m_8036_(); }
        @Override public void m_8037_() { Player player = clone.controller(); if (player != null) clone.m_21573_().m_5624_(player, 1.1D); }
        @Override public void m_8041_() { clone.m_21573_().m_26573_(); }
    }
}
