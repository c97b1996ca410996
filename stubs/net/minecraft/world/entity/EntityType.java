// Stand-in for the Minecraft 1.20.1 API (EntityType), written for this mod only.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only these eight vanilla types exist in this stub, each registered in the entity-type registry
 * when the class loads; Minecraft defines many more.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Pig> PIG = vanilla("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F));
    public static final EntityType<Cow> COW = vanilla("cow", Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Sheep> SHEEP = vanilla("sheep", Builder.<Sheep>m_20704_(Sheep::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F));
    public static final EntityType<Rabbit> RABBIT = vanilla("rabbit", Builder.<Rabbit>m_20704_(Rabbit::new, MobCategory.CREATURE).m_20699_(0.4F, 0.5F));
    public static final EntityType<net.minecraft.world.entity.projectile.Snowball> SNOWBALL = vanilla("snowball", Builder.<net.minecraft.world.entity.projectile.Snowball>m_20704_(net.minecraft.world.entity.projectile.Snowball::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<Wolf> WOLF = vanilla("wolf", Builder.<Wolf>m_20704_(Wolf::new, MobCategory.CREATURE).m_20699_(0.6F, 0.85F));

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final float width, height;

    EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level) {
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public T m_20615_(Level level) { return create(level); }

    public static Optional<EntityType<?>> m_20632_(String id) {
        ResourceLocation key;
        try {
            key = new ResourceLocation(id);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(key)) return Optional.empty();
        return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(key));
    }

    public ResourceLocation id() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this);
    }

    public Reference<EntityType<?>> m_204041_() {
        return new Reference<>(ResourceKey.m_135785_(Registries.f_256939_, id()));
    }

    public Component m_20676_() {
        ResourceLocation id = id();
        return Component.m_237115_(id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_());
    }

    public float width() { return width; }
    public float height() { return height; }

    /** Stands for net.minecraft.core.Holder.Reference, which the mod reaches only through m_204041_(). */
    public static final class Reference<V> {
        private final ResourceKey<V> key;

        Reference(ResourceKey<V> key) { this.key = key; }

        public ResourceKey<V> m_205785_() { return key; }
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category argument is ignored here, while Minecraft's builder stores it on the built
         * type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range is dropped here; Minecraft's builder stores it on the type.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        /**
         * The name is unused here; Minecraft's build uses it for data fixing.
         */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, width, height);
        }
    }
}
