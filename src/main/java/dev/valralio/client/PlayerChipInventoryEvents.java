/*
 * Client event hooks that attach the chip socket widget to the survival and creative inventory
 * screens and intercept left clicks there. A click on the socket sends an insert or remove
 * request, chosen from the cached chip state. When Screen.m_96638_() holds and no chip is
 * socketed, a click on a player-role chip stack sends an insert-any request. Either handled click
 * is canceled so the screen does not also process it.
 */
package dev.valralio.client;

import dev.valralio.ValraLio;
import dev.valralio.clone.CloneChipData;
import dev.valralio.network.PlayerChipSlotPacket;
import dev.valralio.network.PortalNetwork;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Adds the clone chip socket to vanilla player inventory GUIs. */
@Mod.EventBusSubscriber(modid=ValraLio.MOD_ID,value=Dist.CLIENT)
public final class PlayerChipInventoryEvents {
    private PlayerChipInventoryEvents(){}

    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post e){
        if(e.getScreen() instanceof InventoryScreen s)e.addListener(new PlayerChipSlotWidget(s));
        else if(e.getScreen() instanceof CreativeModeInventoryScreen s)e.addListener(new PlayerChipSlotWidget(s));
    }

    @SubscribeEvent
    public static void mousePressed(ScreenEvent.MouseButtonPressed.Pre e){
        // Only button 0 is handled; other buttons and non-container screens pass through
        // untouched.
        if(e.getButton()!=0||!(e.getScreen() instanceof AbstractContainerScreen<?> s))return;
        if(!(s instanceof InventoryScreen)&&!(s instanceof CreativeModeInventoryScreen))return;
        if(PlayerChipSlotWidget.contains(s,e.getMouseX(),e.getMouseY())){
            // Sends insert when the cached chip is empty and remove otherwise; this path always
            // names the main hand.
            int action=ClientPlayerChipState.get().m_41619_()?PlayerChipSlotPacket.INSERT:PlayerChipSlotPacket.REMOVE;
            PortalNetwork.CHANNEL.sendToServer(new PlayerChipSlotPacket(action,InteractionHand.MAIN_HAND));
            // Canceling stops the screen from also treating the press as a slot click.
            e.setCanceled(true);return;
        }
        // The slot scan runs only when Screen.m_96638_() is true and no chip is socketed.
        if(!Screen.m_96638_()||!ClientPlayerChipState.get().m_41619_())return;
        int left=s.getGuiLeft(),top=s.getGuiTop();
        for(Slot slot:s.m_6262_().f_38839_){
            int x=left+slot.f_40220_,y=top+slot.f_40221_;
            // Each slot's hit box is its 16x16 item area offset by the screen origin; the first
            // player-role chip under the cursor triggers the request.
            if(e.getMouseX()>=x&&e.getMouseX()<x+16&&e.getMouseY()>=y&&e.getMouseY()<y+16&&CloneChipData.isRole(slot.m_7993_(),"player")){
                PortalNetwork.CHANNEL.sendToServer(new PlayerChipSlotPacket(PlayerChipSlotPacket.INSERT_ANY,InteractionHand.MAIN_HAND));
                e.setCanceled(true);return;
            }
        }
    }
}
