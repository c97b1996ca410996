// Stand-in for the Minecraft 1.20.1 API (LivingEntity), written for this mod only.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, Double> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private boolean dead;
    public int deathTime;
    public int hurtTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = type == null ? null : DefaultAttributes.getSupplier(type);
        if (supplier == null) supplier = createLivingAttributes().m_22265_();
        attributes.putAll(supplier.values());
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.7);
    }

    // --- attributes ---
    public double getAttributeValue(Attribute attribute) {
        Double value = attributes.get(attribute);
        return value == null ? attribute.getDefaultValue() : value;
    }

    // --- health ---
    public float getHealth() { return health; }
    public float m_21223_() { return getHealth(); }
    public void setHealth(float value) { health = Math.max(0.0F, Math.min(value, getMaxHealth())); }
    public void m_21153_(float value) { setHealth(value); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21233_() { return getMaxHealth(); }
    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !isRemoved() && health > 0.0F; }

    @Override
    public boolean m_6087_() { return !isRemoved(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Forge's LivingEntity, no LivingAttackEvent, LivingHurtEvent or LivingDamageEvent
        // is posted, and armor, resistance and absorption never reduce the amount.
        if (isInvulnerable() || isRemoved() || isDeadOrDying() || m_9236_() == null || m_9236_().f_46443_) return false;
        float actual = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actual = amount - lastHurt;
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            hurtTime = 10;
        }
        setHealth(getHealth() - actual);
        f_19864_ = true;
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Vanilla die: the Forge LivingDeathEvent runs first; cancelled, the entity stays. */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        dead = true;
        dropOnDeath(source);
    }

    /** Host-internal hook: what falls out when this entity dies (its own death loot). */
    protected void dropOnDeath(DamageSource source) {
        // Loot comes only from dropCustomDeathLoot, with looting fixed at 0 and recentlyHit true;
        // vanilla also rolls the loot table and Forge posts LivingDropsEvent.
        m_7472_(source, 0, true);
    }

    /** dropCustomDeathLoot */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Jump Boost is not subtracted from the distance here, unlike vanilla.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier() - 1.0E-4);
        if (damage <= 0) return false;
        return m_6469_(source != null ? source : m_269291_().fall(), damage);
    }

    // --- effects ---
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_6084_()) return false;
        // Replaces any instance of the same effect outright; vanilla merges through
        // MobEffectInstance.update and posts Forge's applicable and added events.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    public boolean removeAllEffects() {
        boolean any = !effects.isEmpty();
        effects.clear();
        return any;
    }

    private void tickEffects() {
        for (MobEffectInstance effect : new ArrayList<>(effects.values())) {
            // Only poison acts per tick; other effects such as regeneration or wither do nothing
            // in this stub.
            if (effect.getEffect() == MobEffects.f_19614_) {
                int interval = 25 >> effect.getAmplifier();
                if ((interval <= 0 || effect.getDuration() % interval == 0) && getHealth() > 1.0F) {
                    m_6469_(m_269291_().magic(), 1.0F);
                }
            }
            if (!effect.tickDown()) effects.remove(effect.getEffect());
        }
    }

    // --- equipment ---
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    // --- ticking ---
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (hurtTime > 0) hurtTime--;
        if (m_9236_() != null && !m_9236_().f_46443_) tickEffects();
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        aiStep();
    }

    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !isRemoved()) m_146870_();
    }

    /** Movement for the tick: gravity and the entity's motion, with block collision. */
    protected void aiStep() {
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) motion = new Vec3(motion.f_82479_, (motion.f_82480_ - 0.08) * 0.98, motion.f_82481_);
        if (motion.f_82479_ != 0.0 || motion.f_82480_ != 0.0 || motion.f_82481_ != 0.0) {
            setDeltaMovement(motion);
            move(motion);
            Vec3 after = getDeltaMovement();
            // Ground friction is fixed at 0.546; vanilla uses the friction of the block underfoot,
            // so ice behaves no differently here.
            float friction = onGround() ? 0.546F : 0.91F;
            setDeltaMovement(new Vec3(after.f_82479_ * friction, after.f_82480_, after.f_82481_ * friction));
        }
    }
}
