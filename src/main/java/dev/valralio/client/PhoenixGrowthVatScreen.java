/*
 * Draws the growth vat's container screen and turns the menu's progress, embryo and fluid state
 * into a percentage bar, a status line and a release button. The background pass draws the shell,
 * labels over the first three menu slots, the meter and the status text. The per-frame contents
 * pass ties the button to the menu's complete() flag and then shows slot hints. Pressing the
 * button forwards button 0 for this menu.
 */
package dev.valralio.client;

import dev.valralio.machine.PhoenixGrowthVatMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Growth vat GUI: embryo and fluid slots, development meter and a release button. */
public final class PhoenixGrowthVatScreen extends FittedContainerScreen<PhoenixGrowthVatMenu> {
    private Button release;
    public PhoenixGrowthVatScreen(PhoenixGrowthVatMenu m,Inventory i,Component t){super(m,i,t);dossierKind=2;f_97726_=240;f_97727_=212;}
    @Override protected void m_7856_(){super.m_7856_();
        release=m_142416_(InstrumentButton.key(Component.m_237113_("Release clone"),b->{
            // Guarded against a null client or handler, in which case the press does nothing;
            // button 0 is the only id this screen sends.
            if(f_96541_!=null&&f_96541_.f_91072_!=null)f_96541_.f_91072_.m_105208_(f_97732_.f_38840_,0);
        }).bounds(f_97735_+39,f_97736_+98,162,18).build());
        release.m_257544_(Tooltip.m_257550_(Component.m_237113_("Release when development reaches 100%")));
    }
    @Override protected void m_7286_(GuiGraphics g,float pt,int mx,int my){
    int x=f_97735_,y=f_97736_;
    MachineSkin.shell(g,x,y,f_97726_,f_97727_,0);
    PhoenixGuiTheme.heading(g,f_96547_,"Phoenix Growth Vat",x+12,y+8,216);String[] lb={"Embryo","Fluid","Fluid"};
        // Assumes the menu has at least three slots; each label is centered 8 pixels right of its
        // slot, over the 16-pixel item area, and sits 12 pixels above it.
        for(int i=0;i<3;i++){Slot s=f_97732_.f_38839_.get(i);PhoenixGuiTheme.center(g,f_96547_,lb[i],x+s.f_40220_+8,y+s.f_40221_-12,PhoenixGuiTheme.MUTED);}
        // Progress is scaled against 600 and clamped to 0–100, so progress 300 gives 50% and
        // progress 900 still gives 100%.
        int pct=Math.max(0,Math.min(100,Math.min(100,f_97732_.progress()*100/600)));
        // The fill is pct*160/100, so 50% fills 80 of the 160 pixels the meter allows inside its
        // 164-pixel width.
        PhoenixGuiTheme.meter(g,x+20,y+68,164,pct*160/100,PhoenixGuiTheme.CYAN);PhoenixGuiTheme.center(g,f_96547_,pct+"%",x+210,y+68,PhoenixGuiTheme.TEXT);
        // Checks run in order: complete, then any progress, then a missing embryo, then missing
        // fluid. A vat with progress therefore says Developing even if its inputs are gone.
        PhoenixGuiTheme.center(g,f_96547_,f_97732_.complete()?"Development complete":f_97732_.progress()>0?"Developing":!f_97732_.hasEmbryo()?"Insert viable embryo":!f_97732_.hasFluids()?"Insert growth fluid":"Awaiting ray",x+120,y+80,PhoenixGuiTheme.MUTED);
        MachineSkin.tray(g,x+38,y+127,162,76);
        for(Slot s:f_97732_.f_38839_)PhoenixGuiTheme.slot(g,x+s.f_40220_-1,y+s.f_40221_-1);
    }
    /**
     * Empty body; the heading is drawn in the background pass instead.
     */
    @Override protected void m_280003_(GuiGraphics g,int mx,int my){}
    @Override protected void renderContents(GuiGraphics g,int mx,int my,float pt){
        // Refreshed every frame so the button follows complete() without rebuilding the screen.
        if(release!=null)release.f_93623_=f_97732_.complete();
        m_280273_(g);super.renderContents(g,mx,my,pt);m_280072_(g,mx,my);
        // Hints are matched by index to the first three slots, in the same order as the labels
        // drawn in the background.
        PhoenixGuiTheme.slotHints(g,f_96547_,mx,my,f_97735_,f_97736_,f_97732_.f_38839_,"Embryo","Fluid","Fluid");
    }
}
