/*
 * Gives each server player one Phoenix Encyclopedia on their first login and records this with a
 * boolean in the PlayerPersisted compound of the player's persistent data. The clone event copies
 * that flag to the new player entity, so the book is not handed out again.
 */
package dev.valralio.guide;

import dev.valralio.ValraLio;
import dev.valralio.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ValraLio.MOD_ID)
public final class EncyclopediaEvents {
    private static final String GIVEN = "valralio:encyclopedia_given";

    private EncyclopediaEvents() {}

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // getCompound yields an empty tag when none is stored, so the tag is put back after the
        // flag is set.
        CompoundTag persisted = player.getPersistentData().getCompound("PlayerPersisted");
        if (persisted.getBoolean(GIVEN)) return;

        ItemStack book = new ItemStack(ModItems.ENCYCLOPEDIA.get());
        // With a full inventory, the book is dropped at the player instead of being lost.
        if (!player.getInventory().add(book)) player.drop(book, false);
        persisted.putBoolean(GIVEN, true);
        player.getPersistentData().put("PlayerPersisted", persisted);
    }

    @SubscribeEvent
    public static void clonePlayer(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData().getCompound("PlayerPersisted");
        if (old.getBoolean(GIVEN)) {
            CompoundTag persisted = event.getEntity().getPersistentData().getCompound("PlayerPersisted");
            persisted.putBoolean(GIVEN, true);
            event.getEntity().getPersistentData().put("PlayerPersisted", persisted);
        }
    }
}
