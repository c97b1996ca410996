// Stand-in for the Minecraft 1.20.1 API (ItemStack), written for this mod only.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Block block) {
        this(Item.BY_BLOCK.get(block), 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = item == null ? 0 : count;
    }

    // --- item and count ---
    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }
    public boolean m_41619_() { return isEmpty(); }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }
    public Item m_41720_() { return getItem(); }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }
    public boolean m_150930_(Item other) { return is(other); }

    public int getCount() { return isEmpty() ? 0 : count; }
    public int m_41613_() { return getCount(); }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }
    public void m_41764_(int count) { setCount(count); }

    public void grow(int amount) { setCount(count + amount); }
    public void m_41769_(int amount) { grow(amount); }

    public void shrink(int amount) { grow(-amount); }
    public void m_41774_(int amount) { shrink(amount); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }
    public ItemStack m_41620_(int amount) { return split(amount); }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getMaxStackSize();
    }
    public int m_41741_() { return getMaxStackSize(); }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // --- copies ---
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }
    public ItemStack m_41777_() { return copy(); }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }
    public ItemStack m_255036_(int count) { return copyWithCount(count); }

    // --- tag ---
    public boolean hasTag() {
        return !isEmpty() && tag != null && !tag.m_128456_();
    }
    public boolean m_41782_() { return hasTag(); }

    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return getTag(); }

    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag m_41784_() { return getOrCreateTag(); }

    public CompoundTag getOrCreateTagElement(String key) {
        CompoundTag root = getOrCreateTag();
        if (root.m_128425_(key, 10)) return root.m_128469_(key);
        CompoundTag child = new CompoundTag();
        root.m_128365_(key, child);
        return child;
    }
    public CompoundTag m_41698_(String key) { return getOrCreateTagElement(key); }

    public CompoundTag getTagElement(String key) {
        return tag != null && tag.m_128425_(key, 10) ? tag.m_128469_(key) : null;
    }
    public CompoundTag m_41737_(String key) { return getTagElement(key); }

    // --- damage ---
    public boolean isDamageableItem() {
        return !isEmpty() && item.getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }
    public int m_41773_() { return getDamageValue(); }

    public void m_41721_(int damage) {
        getOrCreateTag().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() {
        return isEmpty() ? 0 : item.getMaxDamage();
    }

    // --- names ---
    public Component getHoverName() {
        CompoundTag display = getTagElement("display");
        if (display != null && display.m_128425_("Name", 8)) {
            try {
                // Only a top-level text or translate key is read, so styles, siblings and other
                // component kinds are lost; on a parse error the stub keeps the bad Name tag and
                // falls back, whereas vanilla removes the tag.
                JsonObject json = JsonParser.parseString(display.m_128461_("Name")).getAsJsonObject();
                if (json.has("text")) return Component.m_237113_(json.get("text").getAsString());
                if (json.has("translate")) return Component.m_237115_(json.get("translate").getAsString());
            } catch (RuntimeException ignored) {
                // a malformed custom name falls back to the item's name
            }
        }
        return getItem().getName(this);
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = getOrCreateTagElement("display");
        if (name == null) {
            display.m_128473_("Name");
        } else {
            JsonObject json = new JsonObject();
            // Only the plain string of the name is saved, so a translatable or styled name becomes
            // literal text; vanilla serialises the full component.
            json.addProperty("text", name.getString());
            display.m_128359_("Name", json.toString());
        }
        return this;
    }

    // --- save / load ---
    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) getCount());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }
    public CompoundTag m_41739_(CompoundTag out) { return save(out); }

    public static ItemStack of(CompoundTag in) {
        Item air = Items.AIR; // makes sure the vanilla items are registered
        // No runtime exception is caught here; vanilla's of catches one and returns EMPTY.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }
    public static ItemStack m_41712_(CompoundTag in) { return of(in); }

    // --- comparisons ---
    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return Objects.equals(a.tag, b.tag);
    }
    public static boolean m_150942_(ItemStack a, ItemStack b) { return isSameItemSameTags(a, b); }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameTags(a, b);
    }

    @Override
    public String toString() {
        // Gives the full id, such as 1 minecraft:redstone; vanilla prints only the item's path.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(getItem());
        return getCount() + " " + (id == null ? "?" : id.toString());
    }
}
