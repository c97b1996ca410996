// Stand-in for the Forge 47 API (ForgeRegistries), written for this mod only.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;

public class ForgeRegistries {
    // Declared first: the fields below add themselves to it. Order = registration order.
    private static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = make("block");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make("menu");

    private static <V> IForgeRegistry<V> make(String path) {
        return registry(new ResourceLocation("minecraft", path));
    }

    /** Host-internal: the registry with this name, made on first use (e.g. minecraft:creative_mode_tab). */
    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> registry(ResourceLocation name) {
        // Any unknown name makes a new empty registry; Forge creates no registry on lookup.
        return (IForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new);
    }

    /** Host-internal: the registry a vanilla registry key names (Registries.X). */
    public static <V> IForgeRegistry<V> registry(ResourceKey<?> registryKey) {
        return registry(registryKey.m_135782_());
    }

    /** Host-internal: every registry, in registration order. */
    public static List<IForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    /**
     * Host-internal: fires registration on the mod bus, one RegisterEvent per registry (blocks,
     * then items, then the rest); every DeferredRegister registered on that bus fills its entries.
     */
    public static void fireRegistration(IEventBus modBus) {
        for (IForgeRegistry<?> registry : all()) modBus.post(new RegisterEvent(registry));
    }
}
