// Stand-in for the Minecraft 1.20.1 API (Ingredient), written for this mod only.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public ItemStack[] m_43908_() {
        // Builds new stacks on every call; vanilla caches the array it returns.
        ItemStack[] stacks = new ItemStack[items.size()];
        for (int i = 0; i < stacks.length; i++) stacks[i] = new ItemStack(items.get(i));
        return stacks;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.m_41619_();
        for (Item item : items) {
            if (stack.m_150930_(item)) return true;
        }
        return false;
    }

    // Host-internal: {"item": id}, or an array of those. Item tags are not known to the stand-in.
    public static Ingredient fromJson(JsonElement json) {
        List<Item> found = new ArrayList<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array) found.addAll(fromJson(element).items);
            if (found.isEmpty()) throw new JsonParseException("Item array cannot be empty");
            return new Ingredient(found);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("item")) throw new JsonParseException("Unsupported ingredient " + object);
        Item air = Items.AIR; // makes sure the vanilla items are registered
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(object.get("item").getAsString()));
        if (item == null || item == air) throw new JsonParseException("Unknown item " + object.get("item"));
        return new Ingredient(List.of(item));
    }
}
