// Stand-in for the Minecraft 1.20.1 API (Player), written for this mod only.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    /** A message shown to this player (displayClientMessage), kept for tests and runs. */
    public record ClientMessage(Component text, boolean actionBar) {}

    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    public final InventoryMenu inventoryMenu;
    public final InventoryMenu f_36095_;
    // containerMenu and f_36096_ are one field under two names: set both (or call setContainerMenu)
    public AbstractContainerMenu containerMenu;
    public AbstractContainerMenu f_36096_;
    /**
     * Messages are only recorded here; nothing reaches a client.
     */
    public final List<ClientMessage> clientMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        if (profile != null && profile.getId() != null) setUUID(profile.getId());
        moveTo(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        this.inventoryMenu = new InventoryMenu(inventory);
        this.f_36095_ = inventoryMenu;
        setContainerMenu(inventoryMenu);
    }

    public GameProfile m_36316_() { return gameProfile; }
    public Inventory m_150109_() { return inventory; }
    public Inventory getInventory() { return m_150109_(); }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public FoodData getFoodData() { return m_36324_(); }
    public ItemCooldowns m_36335_() { return cooldowns; }

    /**
     * Read from an ability flag here; in Minecraft the player subclasses decide this from the game
     * mode.
     */
    public boolean m_7500_() { return abilities.f_35937_; }

    @Override
    public boolean m_5833_() { return false; }

    /** Host-internal: the menu now open, under either field name (the last one assigned wins). */
    public AbstractContainerMenu currentMenu() {
        if (containerMenu != f_36096_) {
            if (f_36096_ != lastMenu) containerMenu = f_36096_;
            else f_36096_ = containerMenu;
        }
        lastMenu = containerMenu;
        return containerMenu;
    }

    private AbstractContainerMenu lastMenu;

    public void setContainerMenu(AbstractContainerMenu menu) {
        containerMenu = f_36096_ = lastMenu = menu;
    }

    public void m_6915_() { closeContainer(); }

    public void closeContainer() {
        AbstractContainerMenu menu = currentMenu();
        if (menu != null && menu != inventoryMenu) menu.m_6877_(this);
        setContainerMenu(inventoryMenu);
    }

    // --- hands: the main hand is the selected hotbar slot, the offhand slot 40 ---
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.getItem(40);
            case FEET -> inventory.getItem(36);
            case LEGS -> inventory.getItem(37);
            case CHEST -> inventory.getItem(38);
            case HEAD -> inventory.getItem(39);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(40, stack);
            case FEET -> inventory.setItem(36, stack);
            case LEGS -> inventory.setItem(37, stack);
            case CHEST -> inventory.setItem(38, stack);
            case HEAD -> inventory.setItem(39, stack);
        }
    }

    // --- messages and drops ---
    public void displayClientMessage(Component message, boolean actionBar) {
        clientMessages.add(new ClientMessage(message, actionBar));
    }

    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        return drop(stack, false, includeThrowerName);
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return drop(stack, includeThrowerName); }

    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        // includeThrowerName is ignored, so no thrower is set as Minecraft does, and a forward
        // throw lacks Minecraft's random spread.
        if (stack.m_41619_() || m_9236_() == null) return null;
        ItemEntity item = new ItemEntity(m_9236_(), getX(), getEyePosition().f_82480_ - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (dropAround) {
            float f = getRandom().nextFloat() * 0.5F, a = getRandom().nextFloat() * (float) (Math.PI * 2);
            item.setDeltaMovement(-Math.sin(a) * f, 0.2, Math.cos(a) * f);
        } else {
            item.setDeltaMovement(getLookAngle().m_82490_(0.3));
        }
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        return drop(stack, dropAround, includeThrowerName);
    }

    // --- host actions (what the client's clicks do on the server) ---
    /** Host-internal (vanilla interactOn): right-click an entity: its own interaction, then the held item's. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Unlike Minecraft, no Forge entity-interact event is posted first and spectators get no
        // special case.
        InteractionResult result = entity.interact(this, hand);
        if (consumes(result)) return result;
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            ItemStack before = m_7500_() ? stack.m_41777_() : stack;
            InteractionResult used = stack.m_41720_().m_6880_(stack, this, living, hand);
            if (m_7500_()) setItemInHand(hand, before);
            if (consumes(used)) {
                if (!m_7500_() && stack.m_41619_()) setItemInHand(hand, ItemStack.f_41583_);
                return used;
            }
        }
        return InteractionResult.PASS;
    }

    private static boolean consumes(InteractionResult result) {
        return result != InteractionResult.PASS && result != InteractionResult.FAIL;
    }

    /** Host-internal (vanilla attack): a melee hit with the player's attack damage. */
    public void attack(Entity target) {
        // Only the attribute value: no crits, sweep, knockback, enchantment bonus or cooldown
        // scaling as in Minecraft.
        float damage = (float) getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        target.m_6469_(m_269291_().m_269075_(this), damage);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        AbstractContainerMenu menu = currentMenu();
        if (m_9236_() != null && !m_9236_().f_46443_ && menu != null && !menu.m_6875_(this)) closeContainer();
        cooldowns.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /** Players are moved by their client, not by the server's physics; the host calls move() for them. */
    @Override
    protected void aiStep() {
    }

    @Override
    protected void tickDeath() {
        // Only counts; Minecraft removes a dying entity after 20 ticks.
        deathTime++;
    }
}
