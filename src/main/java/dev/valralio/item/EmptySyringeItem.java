/*
 * Turns a use of the syringe into a blood sample item whose tag records the subject. Using it in
 * the air samples the user, and using it on a supported living entity samples that entity. Both
 * paths act only when f_46443_ is false: createSample builds the tagged stack, then giveSample
 * hands it over and takes one syringe. Unsupported targets are passed on untouched.
 */
package dev.valralio.item;

import com.mojang.authlib.properties.Property;

import dev.valralio.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class EmptySyringeItem extends Item {
    public EmptySyringeItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            // There is no entity check on this path, so the sample always describes the user.
            giveSample(player, stack, createSample(player));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Unsupported targets return PASS before any sample is made or any syringe is used.
        if (!isSupported(target)) {
            return InteractionResult.PASS;
        }
        if (!player.m_9236_().f_46443_) {
            giveSample(player, stack, createSample(target));
        }
        return InteractionResult.m_19078_(player.m_9236_().f_46443_);
    }

    private static boolean isSupported(LivingEntity target) {
        // Players, pigs, cows, rabbits and sheep always qualify, and wolves qualify only when
        // m_21824_ is true for them.
        return target instanceof Player
                || target instanceof Pig
                || target instanceof Cow
                || target instanceof Rabbit
                || target instanceof Sheep
                || (target instanceof Wolf wolf && wolf.m_21824_());
    }

    private static ItemStack createSample(LivingEntity target) {
        ItemStack sample = new ItemStack(ModItems.BLOOD_SAMPLE.get());
        CompoundTag tag = sample.m_41784_();
        tag.m_128359_("PhoenixSubjectType", target.m_6095_().m_204041_().m_205785_().m_135782_().toString());
        tag.m_128362_("PhoenixSubjectUuid", target.m_20148_());
        // Players are named from their profile's getName and other entities from the text of
        // m_7755_; the same string feeds the sample's display name below.
        String subjectName = target instanceof Player player ? player.m_36316_().getName() : target.m_7755_().getString();
        tag.m_128359_("PhoenixSubjectName", subjectName);
        tag.m_128379_("PhoenixHadCustomName", target.m_8077_());

        // A player with no textures property ends up with neither skin key, and the signature key
        // is written only when the property carries one.
        if (target instanceof Player player) {
            // Only the first texture property is stored.
            for (Property skin : player.m_36316_().getProperties().get("textures")) {
                tag.m_128359_("PhoenixSkinTexture", skin.getValue());
                if (skin.hasSignature()) {
                    tag.m_128359_("PhoenixSkinSignature", skin.getSignature());
                }
                break;
            }
        }

        // Each target matches at most one branch of this chain, and players and cows add no fields
        // here.
        if (target instanceof Sheep sheep) {
            tag.m_128359_("PhoenixWoolColor", sheep.m_29874_().m_41065_());
            tag.m_128379_("PhoenixSheared", sheep.m_29875_());
        } else if (target instanceof Rabbit rabbit) {
            tag.m_128359_("PhoenixRabbitVariant", rabbit.m_28554_().name());
        } else if (target instanceof Wolf wolf) {
            tag.m_128359_("PhoenixCollarColor", wolf.m_30428_().m_41065_());
            // The owner key is left out when the wolf has no owner UUID, so anything reading the
            // sample must handle its absence.
            if (wolf.m_21805_() != null) {
                tag.m_128362_("PhoenixOwnerUuid", wolf.m_21805_());
            }
            tag.m_128379_("PhoenixWolfSitting", wolf.m_21827_());
        } else if (target instanceof Pig pig) {
            tag.m_128379_("PhoenixPigSaddled", pig.m_6254_());
        }

        // Players, and entities with m_8077_ true, get the possessive form of the stored name. Any
        // other entity gets its type's description, so an unnamed pig gets that type text followed
        // by " Blood Sample".
        String sampleName = target instanceof Player || target.m_8077_()
                ? subjectName + "'s Blood Sample"
                : target.m_6095_().m_20676_().getString() + " Blood Sample";
        sample.m_41714_(Component.m_237113_(sampleName));
        return sample;
    }

    private static void giveSample(Player player, ItemStack syringe, ItemStack sample) {
        // The sample goes to the inventory first, and only when m_36054_ reports failure is it
        // passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(sample)) {
            player.m_36176_(sample, false);
        }
        // The syringe stack shrinks by one unless f_35937_ is set on the player's abilities; the
        // sample is handed over either way.
        if (!player.m_150110_().f_35937_) {
            syringe.m_41774_(1);
        }
    }
}
