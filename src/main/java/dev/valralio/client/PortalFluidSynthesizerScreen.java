/*
 * Draws the Portal Fluid Synthesizer's container screen as a fixed 240 by 184 panel. The
 * background pass draws the shell, the captions over the first five menu slots, a progress meter
 * with its percentage, and a stage caption. It also draws a frame under every slot.
 * `renderContents` layers the widgets and tooltips, then draws the slot hints on top.
 */
package dev.valralio.client;

import dev.valralio.machine.PortalFluidSynthesizerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class PortalFluidSynthesizerScreen extends FittedContainerScreen<PortalFluidSynthesizerMenu> {
    public PortalFluidSynthesizerScreen(PortalFluidSynthesizerMenu menu, Inventory inventory, Component title) {
        // The two sizes set here are read back as the width and height of the shell drawn in
        // `m_7286_`.
        super(menu, inventory, title); dossierKind = 7; f_97726_ = 240; f_97727_ = 184;
    }

    @Override protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        int x=f_97735_,y=f_97736_; MachineSkin.shell(g,x,y,f_97726_,f_97727_,0);
        PhoenixGuiTheme.heading(g,f_96547_,"Portal Fluid Synthesizer",x+12,y+8,216);
        // The captions match the first five menu slots by index, so the menu must expose at least
        // five slots or `get(i)` throws. Each caption is centred 8 pixels right of the slot's x
        // and 12 pixels above it.
        String[] labels={"Amp.","Catalyst","Power","Flask","Output"};
        for(int i=0;i<5;i++){
            Slot s=f_97732_.f_38839_.get(i); PhoenixGuiTheme.center(g,f_96547_,labels[i],x+s.f_40220_+8,y+s.f_40221_-12,PhoenixGuiTheme.MUTED);
        }
        // The progress value is clamped to 0–100 before drawing, so 150 shows as 100 and -5 shows
        // as 0.
        int progress = Math.max(0, Math.min(100, f_97732_.scaledProgress(100)));
        // The fill is scaled to 160 pixels inside a meter 164 wide, so 50% fills 80 pixels.
        PhoenixGuiTheme.meter(g,x+20,y+68,164,progress*160/100,PhoenixGuiTheme.CYAN);
        PhoenixGuiTheme.center(g,f_96547_,progress+"%",x+210,y+68,PhoenixGuiTheme.TEXT);
        // Stage 1 shows "Synthesizing" and stage 2 shows "Finalizing". Any other stage value,
        // including 0, shows "Ready".
        PhoenixGuiTheme.center(g,f_96547_,f_97732_.stage()==1?"Synthesizing":f_97732_.stage()==2?"Finalizing":"Ready",x+120,y+80,PhoenixGuiTheme.MUTED);
        MachineSkin.tray(g,x+38,y+99,162,76);
        // Every slot in the menu gets a frame, not just the five captioned ones, offset one pixel
        // up and left of the slot position.
        for(Slot s:f_97732_.f_38839_) PhoenixGuiTheme.slot(g,x+s.f_40220_-1,y+s.f_40221_-1);
    }
    /**
     * This empty override replaces the superclass version, so this pass draws nothing.
     */
    @Override protected void m_280003_(GuiGraphics g,int mx,int my) {}
    /**
     * The order of calls sets the layering: `m_280273_` first, then the superclass content, then
     * `m_280072_`, and the slot hints last. The hint names are longer than the captions, for
     * example "Ampoule" where the caption reads "Amp.".
     */
    @Override protected void renderContents(GuiGraphics g,int mx,int my,float partial){m_280273_(g);super.renderContents(g,mx,my,partial);m_280072_(g,mx,my);PhoenixGuiTheme.slotHints(g,f_96547_,mx,my,f_97735_,f_97736_,f_97732_.f_38839_,"Ampoule","Catalyst","Power","Flask","Output");}
}
