// Stand-in for the Minecraft 1.20.1 API (CraftingRecipe), written for this mod only.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Lacks vanilla's remaining-items, serializer, recipe-type and category methods.
 */
public interface CraftingRecipe {
    boolean matches(CraftingContainer container, Level level);

    ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess);

    ItemStack m_8043_(RegistryAccess registryAccess);

    boolean m_8004_(int width, int height);

    ResourceLocation m_6423_();

    List<Ingredient> m_7527_();

    default boolean m_5598_() {
        return false;
    }
}
