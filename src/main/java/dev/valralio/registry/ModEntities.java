/*
 * Registers the single player_clone entity type under "valralio", building it from the
 * PlayerCloneEntity constructor with MobCategory.CREATURE. The type exists only after
 * register(bus) has attached TYPES to the mod event bus.
 */
package dev.valralio.registry;

import dev.valralio.clone.PlayerCloneEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "valralio");

    /**
     * The literals 0.6F, 1.8F and 10 are fixed here for every clone. The last builder call takes
     * the same "player_clone" string that is used as the registry name.
     */
    public static final RegistryObject<EntityType<PlayerCloneEntity>> PLAYER_CLONE = TYPES.register("player_clone",
            () -> EntityType.Builder.<PlayerCloneEntity>m_20704_(PlayerCloneEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.8F)
                    .m_20702_(10)
                    .m_20712_("player_clone"));

    private ModEntities() {
    }

    public static void register(IEventBus bus) {
        TYPES.register(bus);
    }
}
