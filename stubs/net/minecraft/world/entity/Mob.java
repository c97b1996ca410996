// Stand-in for the Minecraft 1.20.1 API (Mob), written for this mod only.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean canPickUpLoot, noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /**
     * Minecraft's version also adds attack knockback; this stub does not.
     */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() { return navigation; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void m_21530_() { }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    /** Vanilla interact for mobs: hands the click to mobInteract. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Takes the item entity's stack into the mob's hand (vanilla keeps the better one). */
    protected void m_7581_(ItemEntity item) {
        if (m_21205_().m_41619_()) {
            m_8061_(EquipmentSlot.MAINHAND, item.m_32055_().m_41777_());
            item.m_146870_();
        }
    }

    /** Vanilla doHurtTarget: a melee hit with the mob's attack damage. */
    public boolean doHurtTarget(Entity target) {
        // Only base attack damage here; Minecraft also adds enchantment damage, knockback and fire
        // aspect.
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        return target.m_6469_(m_269291_().mobAttack(this), damage);
    }

    @Override
    protected void aiStep() {
        if (!noAi && m_9236_() != null && !m_9236_().f_46443_) {
            if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
            if (canPickUpLoot) pickUpNearbyItems();
        }
        super.aiStep();
    }

    private void pickUpNearbyItems() {
        for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82400_(1.0), e -> e instanceof ItemEntity)) {
            ItemEntity item = (ItemEntity) entity;
            if (item.m_6084_() && !item.m_32055_().m_41619_() && !item.hasPickUpDelay()) m_7581_(item);
        }
    }
}
