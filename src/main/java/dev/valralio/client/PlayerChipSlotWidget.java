/*
 * An 18-pixel socket widget, placed beside the inventory, that shows the player's socketed chip
 * from ClientPlayerChipState and sends chip requests to the server. Creating it asks the server
 * for the current state. Drawing re-reads that cached stack every frame, and clicking chooses
 * remove or insert from it. Its position helpers are static so the event handler can hit-test the
 * same area.
 */
package dev.valralio.client;

import dev.valralio.clone.CloneChipData;
import dev.valralio.network.PlayerChipSlotPacket;
import dev.valralio.network.PortalNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Inventory socket for one player respawn chip. */
public final class PlayerChipSlotWidget extends AbstractWidget {
    private final AbstractContainerScreen<?> screen;

    public PlayerChipSlotWidget(AbstractContainerScreen<?> s){
        super(slotX(s),slotY(s),18,18,Component.m_237113_("Clone respawn chip"));
        // A REQUEST is sent on every construction, that is, each time a matching screen is
        // initialised, so the cached chip can be refreshed.
        screen=s;PortalNetwork.CHANNEL.sendToServer(new PlayerChipSlotPacket(PlayerChipSlotPacket.REQUEST,InteractionHand.MAIN_HAND));
    }

    /**
     * The survival inventory places it 77 pixels right of the origin; any other screen places it
     * 19 pixels left of the origin, outside the panel.
     */
    public static int slotX(AbstractContainerScreen<?> s){return s.getGuiLeft()+(s instanceof InventoryScreen?77:-19);}
    /**
     * 8 pixels down for the survival inventory and 112 pixels down for any other screen.
     */
    public static int slotY(AbstractContainerScreen<?> s){return s.getGuiTop()+(s instanceof InventoryScreen?8:112);}

    public static boolean contains(AbstractContainerScreen<?> s,double x,double y){
        int sx=slotX(s),sy=slotY(s);
        // Includes the 1-pixel border on the top and left, so the area spans sx-1 through sx+17.
        return x>=sx-1&&x<sx+18&&y>=sy-1&&y<sy+18;
    }

    @Override protected void m_87963_(GuiGraphics g,int mx,int my,float pt){
        // The position is recomputed from the screen each frame so the socket follows the screen's
        // origin.
        m_252865_(slotX(screen));m_253211_(slotY(screen));
        PhoenixGuiTheme.slot(g,m_252754_()-1,m_252907_()-1);
        ItemStack chip=ClientPlayerChipState.get();
        if(!chip.m_41619_())g.m_280480_(chip,m_252754_(),m_252907_());
        if(f_93622_)g.m_280557_(Minecraft.m_91087_().f_91062_,Component.m_237113_(chip.m_41619_()?
                "Clone respawn chip — hold a paired chip and click":"Clone respawn chip — click to remove"),mx,my);
    }

    @Override public void m_5716_(double x,double y){
        Minecraft m=Minecraft.m_91087_();if(m.f_91074_==null)return;
        if(!ClientPlayerChipState.get().m_41619_())PortalNetwork.CHANNEL.sendToServer(new PlayerChipSlotPacket(PlayerChipSlotPacket.REMOVE,InteractionHand.MAIN_HAND));
        else{
            // Uses the main hand if it holds a player-role chip, otherwise the off hand, whatever
            // that hand holds.
            InteractionHand h=CloneChipData.isRole(m.f_91074_.m_21205_(),"player")?InteractionHand.MAIN_HAND:InteractionHand.OFF_HAND;
            PortalNetwork.CHANNEL.sendToServer(new PlayerChipSlotPacket(PlayerChipSlotPacket.INSERT,h));
        }
    }

    @Override protected void m_168797_(NarrationElementOutput o){m_168802_(o);}
}
