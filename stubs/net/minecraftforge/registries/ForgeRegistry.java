// Stand-in for the Forge 47 API (ForgeRegistry), written for this mod only.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** A registry: ids to values and values back to ids, in registration order. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keyOf = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (keyOf.containsKey(value)) throw new IllegalStateException("Value registered twice in " + name + ": " + key + " and " + keyOf.get(value));
        byKey.put(key, value);
        keyOf.put(value, key);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown key gives null here; Forge instead returns a defaulted registry's default
        // entry.
        return byKey.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // Likewise null for an unregistered value, where Forge gives the default key.
        return keyOf.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byKey.keySet()));
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableList(new java.util.ArrayList<>(byKey.values()));
    }
}
