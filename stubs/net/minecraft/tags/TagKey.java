// Stand-in for the Minecraft 1.20.1 API (TagKey), written for this mod only.
package net.minecraft.tags;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

// A vanilla tag as a plain set of member ids, read from the registry the key names.
public final class TagKey<T> {
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    // Host-internal: the ids of the members (a test may add more).
    public final Set<ResourceLocation> members = new LinkedHashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    // Host-internal: whether a value (a Block, a Fluid, ...) is in the tag, by its registry id.
    public boolean contains(T value) {
        if (value == null) return false;
        ResourceLocation id = ForgeRegistries.<T>registry(registry).getKey(value);
        return id != null && members.contains(id);
    }

    // Host-internal: builds a vanilla tag of minecraft: ids.
    static <T> TagKey<T> vanilla(String registryName, String name, String... memberPaths) {
        TagKey<T> key = create(ResourceKey.createRegistryKey(new ResourceLocation("minecraft", registryName)),
                new ResourceLocation("minecraft", name));
        for (String path : memberPaths) key.members.add(new ResourceLocation("minecraft", path));
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof TagKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }
}
