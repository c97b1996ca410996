// Stand-in for the Minecraft 1.20.1 API (RecipeType), written for this mod only.
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
    // CRAFTING
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>();

    private RecipeType() {
    }
}
