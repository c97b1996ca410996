/*
 * Checks the blood samples a syringe takes from the user, another player and each supported
 * animal, and the trait tags each sample carries. Its two static helpers are shared with the other
 * Phoenix tests: samples lists the sample tags in inventory slot order, and spawn puts a mob at a
 * fixed spot.
 */
package dev.valralio.phoenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.valralio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class SyringeTest {
    /**
     * Scans every inventory slot in order and collects the tag of each BLOOD_SAMPLE stack, so list
     * index follows slot order. The index checks in the tests expect samples to land in the order
     * they were taken.
     */
    static List<CompoundTag> samples(ServerPlayer player) {
        List<CompoundTag> found = new ArrayList<>();
        for (int slot = 0; slot < player.m_150109_().getContainerSize(); slot++) {
            ItemStack stack = player.m_150109_().getItem(slot);
            if (stack.m_150930_(ModItems.BLOOD_SAMPLE.get())) found.add(stack.m_41783_());
        }
        return found;
    }

    /**
     * Spawns at (2.5, 64, 0.5) with gravity off, so the mob stays put within the player's reach
     * with no floor under it. Every mob made by this helper shares that spot.
     */
    static <T extends LivingEntity> T spawn(Launcher game, EntityType<T> type) {
        T mob = type.m_20615_(game.level());
        mob.setPos(2.5, 64, 0.5);
        mob.setNoGravity(true);
        game.level().m_7967_(mob);
        return mob;
    }

    /**
     * Eight syringes give seven samples, from the user and six subjects, leaving one syringe in
     * hand. Tag 0 is the user, tag 1 the other player, then the pig, cow, rabbit, sheep and wolf.
     * Each trait tag matches what was set: pig saddled, gold rabbit, lime wool, blue collar and
     * the owner's UUID.
     */
    @Test
    void syringeSamplesTheUserAndEachSupportedSubjectWithItsTraits() {
        Launcher game = new Launcher("Donor");
        game.hold(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPTY_SYRINGE.get(), 8));
        game.useItem(InteractionHand.MAIN_HAND);

        ServerPlayer friend = game.server.getPlayerList().login(new GameProfile(UUID.randomUUID(), "Friend"));
        Sheep sheep = spawn(game, EntityType.SHEEP);
        sheep.m_29855_(DyeColor.LIME);
        Rabbit rabbit = spawn(game, EntityType.RABBIT);
        rabbit.m_28464_(Rabbit.Variant.GOLD);
        Wolf wolf = spawn(game, EntityType.WOLF);
        wolf.m_7105_(true);
        wolf.m_21816_(game.playerId);
        wolf.m_30397_(DyeColor.BLUE);
        var pig = spawn(game, EntityType.PIG);
        pig.m_5853_(null);
        var cow = spawn(game, EntityType.COW);
        for (LivingEntity subject : List.of(friend, pig, cow, rabbit, sheep, wolf)) {
            assertTrue(game.interact(subject, InteractionHand.MAIN_HAND).consumesAction());
        }

        List<CompoundTag> tags = samples(game.player());
        assertEquals(1, game.player().m_21205_().m_41613_());
        assertEquals(7, tags.size());
        assertEquals("minecraft:player", tags.get(0).m_128461_("PhoenixSubjectType"));
        assertEquals("Donor", tags.get(0).m_128461_("PhoenixSubjectName"));
        assertEquals(game.playerId, tags.get(0).m_128342_("PhoenixSubjectUuid"));
        assertEquals(friend.m_20148_(), tags.get(1).m_128342_("PhoenixSubjectUuid"));
        assertTrue(tags.get(2).m_128471_("PhoenixPigSaddled"));
        assertEquals("minecraft:cow", tags.get(3).m_128461_("PhoenixSubjectType"));
        assertEquals("GOLD", tags.get(4).m_128461_("PhoenixRabbitVariant"));
        assertEquals("lime", tags.get(5).m_128461_("PhoenixWoolColor"));
        assertEquals("blue", tags.get(6).m_128461_("PhoenixCollarColor"));
        assertEquals(game.playerId, tags.get(6).m_128342_("PhoenixOwnerUuid"));

        // Using the last syringe on an untamed wolf still yields an eighth sample.
        Wolf stray = spawn(game, EntityType.WOLF);
        assertTrue(game.interact(stray, InteractionHand.MAIN_HAND).consumesAction());
        tags = samples(game.player());
        assertEquals(8, tags.size());
        assertEquals(game.playerId, tags.get(7).m_128342_("PhoenixSubjectUuid"));
    }
}
