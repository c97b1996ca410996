// Stand-in for the Minecraft 1.20.1 API (RecipeManager), written for this mod only.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// Loads crafting_shaped and crafting_shapeless recipes from data/<namespace>/recipes/**.json in
// the classpath's directories when constructed (after the items are registered).
public class RecipeManager {
    private final Map<ResourceLocation, CraftingRecipe> recipes = new LinkedHashMap<>();
    // Host-internal: recipe files that could not be read, with the reason.
    public final List<String> skipped = new ArrayList<>();

    public RecipeManager() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader() : RecipeManager.class.getClassLoader();
        Map<ResourceLocation, JsonObject> files = new LinkedHashMap<>();
        try {
            // Only roots that are plain directories are read; a data folder inside a jar has a
            // non-file URL and is skipped, while vanilla reads all enabled data packs through the
            // resource manager.
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) collect(roots.nextElement(), files);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.forEach((id, json) -> {
            try {
                CraftingRecipe recipe = parse(id, json);
                if (recipe != null) recipes.put(id, recipe);
            } catch (RuntimeException e) {
                skipped.add(id + ": " + e.getMessage());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> m_44013_(RecipeType<T> type) {
        // Any type but crafting gives an empty list, as the stub keeps no other recipes.
        if (type != RecipeType.f_44107_) return List.of();
        return (List<T>) new ArrayList<>(recipes.values());
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> m_44015_(RecipeType<T> type, Container container, Level level) {
        if (type != RecipeType.f_44107_ || !(container instanceof CraftingContainer crafting)) {
            return Optional.empty();
        }
        for (CraftingRecipe recipe : recipes.values()) {
            if (recipe.matches(crafting, level)) return Optional.of((T) recipe);
        }
        return Optional.empty();
    }

    public Collection<CraftingRecipe> getRecipes() {
        return Collections.unmodifiableCollection(recipes.values());
    }

    // --- reading ---
    private static void collect(URL root, Map<ResourceLocation, JsonObject> files) throws IOException {
        if ("file".equals(root.getProtocol())) {
            Path data;
            try {
                data = Paths.get(root.toURI());
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            if (!Files.isDirectory(data)) return;
            try (Stream<Path> walk = Files.walk(data)) {
                for (Path file : (Iterable<Path>) walk::iterator) {
                    String relative = data.relativize(file).toString().replace('\\', '/');
                    if (Files.isRegularFile(file)) {
                        try (InputStream in = Files.newInputStream(file)) {
                            add(relative, in, files);
                        }
                    }
                }
            }
        }
    }

    // relative: <namespace>/recipes/<path>.json
    private static void add(String relative, InputStream in, Map<ResourceLocation, JsonObject> files) throws IOException {
        int slash = relative.indexOf('/');
        if (slash < 0 || !relative.endsWith(".json") || !relative.startsWith("recipes/", slash + 1)) return;
        String namespace = relative.substring(0, slash);
        String path = relative.substring(slash + 1 + "recipes/".length(), relative.length() - ".json".length());
        ResourceLocation id = new ResourceLocation(namespace, path);
        // The first root to supply an id keeps it; vanilla lets a higher-priority data pack
        // override an earlier one.
        if (files.containsKey(id)) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            if (json.isJsonObject()) files.put(id, json.getAsJsonObject());
        }
    }

    private static CraftingRecipe parse(ResourceLocation id, JsonObject json) {
        // Other types give null and are dropped without an entry in skipped; vanilla handles every
        // registered serializer.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        if (type.equals("minecraft:crafting_shaped")) {
            // Short rows are padded rather than rejected, so "AA","A" becomes a 2x2 recipe with a
            // blank corner; vanilla throws on rows of unequal width, more than three rows or
            // columns, an empty pattern and key symbols the pattern never uses.
            List<String> pattern = shrink(json.getAsJsonArray("pattern"));
            JsonObject key = json.getAsJsonObject("key");
            int height = pattern.size();
            int width = height == 0 ? 0 : pattern.get(0).length();
            List<Ingredient> ingredients = new ArrayList<>();
            for (String row : pattern) {
                for (char c : row.toCharArray()) {
                    if (c == ' ') {
                        ingredients.add(Ingredient.EMPTY);
                    } else if (key.has(String.valueOf(c))) {
                        ingredients.add(Ingredient.fromJson(key.get(String.valueOf(c))));
                    } else {
                        throw new JsonParseException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    }
                }
            }
            return new ShapedRecipe(id, width, height, ingredients, result(json.getAsJsonObject("result")));
        }
        if (type.equals("minecraft:crafting_shapeless")) {
            List<Ingredient> ingredients = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray("ingredients")) {
                ingredients.add(Ingredient.fromJson(element));
            }
            if (ingredients.isEmpty() || ingredients.size() > 9) throw new JsonParseException("Bad ingredient count");
            return new ShapelessRecipe(id, ingredients, result(json.getAsJsonObject("result")));
        }
        return null;
    }

    private static ItemStack result(JsonObject json) {
        Item air = Items.AIR; // makes sure the vanilla items are registered
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(json.get("item").getAsString()));
        if (item == null || item == air) throw new JsonParseException("Unknown item " + json.get("item"));
        return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
    }

    // Drops blank leading/trailing rows and columns, as vanilla does.
    private static List<String> shrink(JsonArray rows) {
        List<String> pattern = new ArrayList<>();
        for (JsonElement row : rows) pattern.add(row.getAsString());
        int first = Integer.MAX_VALUE, last = -1, top = -1, bottom = -1;
        for (int r = 0; r < pattern.size(); r++) {
            String row = pattern.get(r);
            for (int c = 0; c < row.length(); c++) {
                if (row.charAt(c) != ' ') {
                    first = Math.min(first, c);
                    last = Math.max(last, c);
                    if (top < 0) top = r;
                    bottom = r;
                }
            }
        }
        List<String> shrunk = new ArrayList<>();
        if (top < 0) return shrunk;
        for (int r = top; r <= bottom; r++) {
            String row = pattern.get(r);
            StringBuilder sb = new StringBuilder();
            for (int c = first; c <= last; c++) sb.append(c < row.length() ? row.charAt(c) : ' ');
            shrunk.add(sb.toString());
        }
        return shrunk;
    }
}
