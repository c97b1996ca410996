/*
 * Replaces the attack action with the portal gun navigation screen on the client. This happens
 * when the player passes the `m_6144_` check while holding a portal gun and no other screen is
 * open. The main hand is checked before the off hand, so a gun in the main hand wins when both
 * hands hold one. The hand found is handed to `PortalGunScreen` so its edits target that stack.
 */
package dev.valralio.client;

import dev.valralio.ValraLio;
import dev.valralio.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ValraLio.MOD_ID, value = Dist.CLIENT)
public final class PortalGunClientEvents {
    private PortalGunClientEvents() {}

    @SubscribeEvent
    public static void attackPressed(InputEvent.InteractionKeyMappingTriggered event) {
        // Only the attack key mapping is handled here. Use and pick events pass through untouched.
        if (!event.isAttack()) return;
        Minecraft minecraft = Minecraft.m_91087_();
        // With no local player or a screen already open, the attack proceeds normally.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ != null
            || !minecraft.f_91074_.m_6144_()) return;
        InteractionHand hand;
        if (minecraft.f_91074_.m_21205_().m_150930_(ModItems.PORTAL_GUN.get())) {
            hand = InteractionHand.MAIN_HAND;
        } else if (minecraft.f_91074_.m_21206_().m_150930_(ModItems.PORTAL_GUN.get())) {
            hand = InteractionHand.OFF_HAND;
        } else return;
        // Cancelling stops the attack itself. Turning off the swing means opening the screen shows
        // no arm animation.
        event.setCanceled(true);
        event.setSwingHand(false);
        minecraft.m_91152_(new PortalGunScreen(hand));
    }
}
