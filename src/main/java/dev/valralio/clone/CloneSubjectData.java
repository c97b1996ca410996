/*
 * Subject tags are classified by their PhoenixSubjectType string: "minecraft:player" or one of
 * five animal types, and any other type is unsupported. requiredSynthesisSeconds maps those same
 * six types to synthesis times. createAnimal builds an animal entity from the type id and then
 * calls applyTraits to restore per-species state and any custom name from the tag's Phoenix keys.
 */
package dev.valralio.clone;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Generic helpers for subjects stored by the clone subsystem. */
public final class CloneSubjectData {
    private CloneSubjectData() {}

    /**
     * A null tag is neither a player nor an animal.
     */
    public static boolean isPlayer(CompoundTag tag) {
        return tag != null && "minecraft:player".equals(tag.m_128461_("PhoenixSubjectType"));
    }

    public static boolean isAnimal(CompoundTag tag) {
        return tag != null && isAnimalType(tag.m_128461_("PhoenixSubjectType"));
    }

    public static boolean isSupported(CompoundTag tag) { return isPlayer(tag) || isAnimal(tag); }

    public static boolean isAnimalType(String type) {
        return switch (type) {
            case "minecraft:cow", "minecraft:sheep", "minecraft:pig",
                    "minecraft:wolf", "minecraft:rabbit" -> true;
            default -> false;
        };
    }

    /** Seconds of synthesis required for a subject type; -1 marks an unsupported subject. */
    public static int requiredSynthesisSeconds(String type) {
        // For example, a sheep takes 40 seconds. Any type outside the six returns -1, so callers
        // must check for a negative value.
        return switch (type) {
            case "minecraft:rabbit" -> 20;
            case "minecraft:wolf" -> 30;
            case "minecraft:pig", "minecraft:sheep" -> 40;
            case "minecraft:cow" -> 50;
            case "minecraft:player" -> 60;
            default -> -1;
        };
    }

    @Nullable
    public static Animal createAnimal(Level level, CompoundTag data) {
        if (!isAnimal(data)) return null;
        // An id the registry does not recognise gives null.
        EntityType<?> type = EntityType.m_20632_(data.m_128461_("PhoenixSubjectType")).orElse(null);
        if (type == null) return null;
        // A type whose created entity is not an Animal also gives null.
        if (!(type.m_20615_(level) instanceof Animal animal)) return null;
        applyTraits(animal, data);
        return animal;
    }

    public static void applyTraits(Animal animal, CompoundTag data) {
        if (animal instanceof Sheep sheep) {
            // A missing or unknown colour name falls back to white.
            sheep.m_29855_(DyeColor.m_41057_(data.m_128461_("PhoenixWoolColor"), DyeColor.WHITE));
            sheep.m_29878_(data.m_128471_("PhoenixSheared"));
        } else if (animal instanceof Rabbit rabbit && data.m_128441_("PhoenixRabbitVariant")) {
            try {
                rabbit.m_28464_(Rabbit.Variant.valueOf(data.m_128461_("PhoenixRabbitVariant")));
            } catch (IllegalArgumentException ignored) { rabbit.m_28464_(Rabbit.Variant.BROWN); }
        } else if (animal instanceof Wolf wolf) {
            // A restored wolf is always flagged tamed. The owner is set only when a uuid is
            // present, and the collar defaults to red.
            wolf.m_7105_(true);
            if (data.m_128403_("PhoenixOwnerUuid")) wolf.m_21816_(data.m_128342_("PhoenixOwnerUuid"));
            wolf.m_30397_(DyeColor.m_41057_(data.m_128461_("PhoenixCollarColor"), DyeColor.RED));
            wolf.m_21839_(data.m_128471_("PhoenixWolfSitting"));
        } else if (animal instanceof Pig pig && data.m_128471_("PhoenixPigSaddled")) {
            pig.m_5853_(null);
        }
        // Restore a player-assigned nickname with its name tag hidden.
        if (data.m_128471_("PhoenixHadCustomName") && data.m_128441_("PhoenixSubjectName")) {
            animal.m_6593_(Component.m_237113_(data.m_128461_("PhoenixSubjectName")));
            animal.m_20340_(false);
        }
    }
}
