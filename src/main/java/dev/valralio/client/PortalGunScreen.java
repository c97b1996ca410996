/*
 * Client screen for managing the waypoints stored on the held portal gun. It has a Locations page
 * and a Settings page, both built from scratch by `m_7856_` whenever state changes. Each action
 * first updates the local item stack through `WaypointData`, then sends a `PortalGunActionPacket`
 * tagged with the hand id so the server can apply the same change. The edit and
 * delete-confirmation screens hand control back to this instance when they close.
 */
package dev.valralio.client;

import dev.valralio.item.WaypointData;
import dev.valralio.network.PortalGunActionPacket;
import dev.valralio.network.PortalNetwork;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public final class PortalGunScreen extends FittedScreen {
    /**
     * This is the number of waypoint rows shown per location page.
     */
    private static final int ROWS = 4;
    private static final int GUI_WIDTH = 306, GUI_HEIGHT = 232;
    /**
     * `COLORS` and `COLOR_NAMES` are parallel arrays indexed by `colorIndex` and `chosenColor`, so
     * both must keep the same length and order.
     */
    private static final int[] COLORS={0xFFFFFF,0x66FF66,0x55FFFF,0x5599FF,0xAA66FF,0xFF66CC,0xFF5555,0xFFAA33,0xFFFF55};
    private static final String[] COLOR_NAMES={"White","Portal Green","Aqua","Blue","Purple","Pink","Red","Orange","Yellow"};
    private final InteractionHand hand;
    /**
     * A `page` of 0 shows Locations and any other value shows Settings. `locationPage` is
     * re-clamped each time the location page is built.
     */
    private int page,locationPage,colorIndex;
    private EditBox nameBox,xBox,yBox,zBox;
    /**
     * The status line survives rebuilds because `m_7856_` never resets it. It changes only when
     * another action writes a new message.
     */
    private Component status=Component.m_237119_();

    public PortalGunScreen(InteractionHand hand){super(Component.m_237113_("Portal Gun Navigation"));this.hand=hand;}
    /**
     * When there is no client or player, this falls back to the empty stack, so `WaypointData`
     * calls still receive a stack.
     */
    private ItemStack gun(){return f_96541_ == null || f_96541_.f_91074_ == null ? ItemStack.f_41583_ : f_96541_.f_91074_.m_21120_(hand);}
    /**
     * The hand id is 0 for the main hand and 1 for the off hand, and it is sent with every packet.
     */
    private int handId(){return hand==InteractionHand.MAIN_HAND?0:1;}
    private PortalGunActionPacket packet(int action,int index,int distance,String text,int color,int x,int y,int z,boolean coordinateSaving){
        return new PortalGunActionPacket(handId(),action,index,distance,text,color,x,y,z,coordinateSaving);
    }

    @Override protected void m_7856_(){
        // `m_169413_` clears the old widgets before they are re-added. `left` centres the 306-wide
        // panel, 153 being half of it, and shifts it by the dossier offset. `top` centres the
        // 232-wide height the same way.
        super.m_7856_();m_169413_();int left=f_96543_/2-153+InstrumentDossier.offset(f_96543_,GUI_WIDTH),top=f_96544_/2-116;
        // The active tab's label is wrapped in brackets.
        m_142416_(InstrumentButton.key(Component.m_237113_(page==0?"[Locations]":"Locations"),b->{page=0;rebuild();}).bounds(left+14,top+31,134,18).build());
        m_142416_(InstrumentButton.key(Component.m_237113_(page==1?"[Settings]":"Settings"),b->{page=1;rebuild();}).bounds(left+158,top+31,134,18).build());
        if(page==0)buildLocations(left,top);else buildSettings(left,top);
    }
    /**
     * `buildLocations` creates a fresh name box, so the typed text is copied out first and written
     * back afterwards. Without this, a draft name would be lost on any page change or list update.
     */
    private void rebuild(){String draft = nameBox == null ? "" : nameBox.m_94155_();m_7856_();if(nameBox!=null)nameBox.m_94144_(draft);}

    private void buildLocations(int left,int top){
        nameBox=new ConsoleEditBox(f_96547_,left+14,top+67,128,18,Component.m_237113_("Location name"));
        nameBox.m_94199_(32);nameBox.m_257771_(Component.m_237113_("Location name"));m_142416_(nameBox);
        // The colour button cycles through the nine entries and wraps from Yellow (8) back to
        // White (0).
        m_142416_(InstrumentButton.key(colorLabel(),b->{String value=nameBox.m_94155_();colorIndex=(colorIndex+1)%COLORS.length;rebuild();nameBox.m_94144_(value);}).bounds(left+146,top+67,68,18).build());
        m_142416_(InstrumentButton.key(Component.m_237113_("SAVE HERE"),b->save(false)).bounds(left+224,top+67,68,18).build());
        // The X/Y/Z fields and their save button appear only while the gun's coordinate-saving
        // flag is set. This also pushes the list start down from top+94 to top+116.
        boolean coordinates=WaypointData.coordinateSaving(gun());
        if(coordinates){
            xBox=coordinateBox(left+14,top+91,"X");yBox=coordinateBox(left+70,top+91,"Y");zBox=coordinateBox(left+126,top+91,"Z");
            m_142416_(xBox);m_142416_(yBox);m_142416_(zBox);
            m_142416_(InstrumentButton.key(Component.m_237113_("SAVE COORDS"),b->save(true)).bounds(left+182,top+91,110,18).build());
        }
        // `pages` is the index of the last page. Nine waypoints give (9-1)/4 = 2, so pages 0–2
        // exist. An empty list gives (-1)/4 = 0 under Java's truncating division. Clamping
        // `locationPage` keeps the view valid after deletions shrink the list.
        List<WaypointData.Waypoint> all=WaypointData.all(gun());int pages=Math.max(0,(all.size()-1)/ROWS);locationPage=Math.min(locationPage,pages);
        int start=locationPage*ROWS,selected=WaypointData.selectedIndex(gun()),rows=coordinates?top+116:top+94;
        // The loop stops at four rows or at the end of the list, whichever comes first.
        for(int row=0;row<ROWS&&start+row<all.size();row++){
            int index=start+row;WaypointData.Waypoint value=all.get(index);
            Component label=Component.m_237113_((index==selected?"▶ ":"")+value.name()).m_6270_(Style.f_131099_.m_178520_(value.color()));
            // Each lambda captures its absolute list index, so select, edit and delete act on the
            // right waypoint on any page.
            Button destination=m_142416_(InstrumentButton.key(label,b->select(index)).bounds(left+14,rows+row*20,186,18).build());
            ((InstrumentButton)destination).selected(index==selected);
            // The tooltip shows the dimension id and the block position.
            destination.m_257544_(Tooltip.m_257550_(Component.m_237113_(value.dimension().m_135782_()+" | "+value.pos().m_123341_()+", "+value.pos().m_123342_()+", "+value.pos().m_123343_())));
            m_142416_(InstrumentButton.key(Component.m_237113_("EDIT"),b->beginEdit(index)).bounds(left+204,rows+row*20,44,18).build());
            m_142416_(InstrumentButton.key(Component.m_237113_("X"),b->confirmDelete(index)).bounds(left+252,rows+row*20,40,18).build());
        }
        if(locationPage>0)m_142416_(InstrumentButton.key(Component.m_237113_("◀"),b->{locationPage--;rebuild();}).bounds(left+14,top+211,30,16).build());
        if(locationPage<pages)m_142416_(InstrumentButton.key(Component.m_237113_("▶"),b->{locationPage++;rebuild();}).bounds(left+262,top+211,30,16).build());
    }
    private EditBox coordinateBox(int x,int y,String label){
        EditBox box=new ConsoleEditBox(f_96547_,x,y,52,18,Component.m_237113_(label));box.m_94199_(11);box.m_257771_(Component.m_237113_(label));
        // The filter accepts empty text, a lone minus, or an optional minus followed by digits.
        // Eleven characters fit "-2147483648". Text that passes the filter can still fail parsing,
        // for example "-" or a value past the int range. `save` handles that failure.
        box.m_94153_(value->value.isEmpty()||value.equals("-")||value.matches("-?\\d+"));return box;
    }

    private void buildSettings(int left,int top){
        boolean coordinates=WaypointData.coordinateSaving(gun());
        m_142416_(new DistanceSlider(left+28,top+77,250,20,WaypointData.portalDistance(gun())));
        Component toggle=Component.m_237113_("COORDINATE SAVING: "+(coordinates?"ENABLED":"DISABLED")).m_6270_(Style.f_131099_.m_178520_(coordinates?0x66FF99:0xFF7777));
        m_142416_(InstrumentButton.key(toggle,b->toggleCoordinates()).bounds(left+28,top+140,250,20).build());
    }
    private Component colorLabel(){return Component.m_237113_(COLOR_NAMES[colorIndex]).m_6270_(Style.f_131099_.m_178520_(COLORS[colorIndex]));}

    private void save(boolean coordinates){
        // Nothing happens once the gun holds `MAX_WAYPOINTS` entries. No status message is shown
        // in that case.
        if(f_96541_ == null || f_96541_.f_91074_ == null || WaypointData.all(gun()).size()>=WaypointData.MAX_WAYPOINTS)return;
        // A blank name becomes a numbered default: with three saved, the new one is "Location 4".
        String name=nameBox.m_94155_().strip();if(name.isEmpty())name="Location "+(WaypointData.all(gun()).size()+1);
        // The player's block position is the default target. Coordinate mode overwrites it.
        int x=f_96541_.f_91074_.m_20183_().m_123341_(),y=f_96541_.f_91074_.m_20183_().m_123342_(),z=f_96541_.f_91074_.m_20183_().m_123343_();
        // A parse failure shows the error and returns before anything is added or sent.
        if(coordinates){try{x=Integer.parseInt(xBox.m_94155_());y=Integer.parseInt(yBox.m_94155_());z=Integer.parseInt(zBox.m_94155_());}
            catch(RuntimeException e){status=Component.m_237113_("Enter a valid X, Y and Z coordinate.").m_130940_(ChatFormatting.RED);return;}}
        // The waypoint records the player's current dimension and the `m_6350_` value alongside
        // the name, position and colour.
        WaypointData.add(gun(),new WaypointData.Waypoint(name,f_96541_.f_91074_.m_9236_().m_46472_(),
            new BlockPos(x,y,z),f_96541_.f_91074_.m_6350_(),COLORS[colorIndex]));
        PortalNetwork.sendToServer(packet(PortalGunActionPacket.ADD,0,0,name,COLORS[colorIndex],x,y,z,coordinates));
        // Rebuilding after the add makes the new row and the updated count appear at once.
        status=Component.m_237113_("Location saved.").m_130940_(ChatFormatting.GREEN);rebuild();
    }

    /**
     * Selection is stored locally, sent with the index, then redrawn so the arrow marker moves.
     */
    private void select(int index){WaypointData.select(gun(),index);PortalNetwork.sendToServer(packet(PortalGunActionPacket.SELECT,index,0,"",0,0,0,0,false));rebuild();}

    private void beginEdit(int index){
        List<WaypointData.Waypoint> all=WaypointData.all(gun());if(index<0||index>=all.size())return;WaypointData.Waypoint value=all.get(index);
        // The stored colour is matched against the palette and the last match wins. A colour not
        // in `COLORS` opens as index 0, White.
        int selectedColor=0;for(int i=0;i<COLORS.length;i++)if(COLORS[i]==value.color())selectedColor=i;
        f_96541_.m_91152_(new EditLocationScreen(this,index,value.name(),selectedColor));
    }

    private void applyEdit(int index,String name,int chosenColor){
        // A name that is blank after stripping is ignored, with no status message. The stripped
        // name is what gets stored and sent.
        if(name.strip().isEmpty())return;int color=COLORS[chosenColor];
        WaypointData.edit(gun(),index,name.strip(),color);
        PortalNetwork.sendToServer(packet(PortalGunActionPacket.EDIT,index,0,name.strip(),color,0,0,0,false));
        status=Component.m_237113_("Location updated.").m_130940_(ChatFormatting.GREEN);
    }

    private void confirmDelete(int index){
        List<WaypointData.Waypoint> all=WaypointData.all(gun());if(index<0||index>=all.size())return;String selected=all.get(index).name();
        // The callback first returns to this screen and deletes only when the player confirmed.
        // Cancel just returns.
        f_96541_.m_91152_(new InstrumentConfirmScreen(ok->{f_96541_.m_91152_(this);if(ok)delete(index);},
            Component.m_237113_("Delete saved location?"),Component.m_237113_("This will permanently delete ‘"+selected+"’. This cannot be undone."),
            Component.m_237113_("Delete"),Component.m_237113_("Cancel")));
    }

    private void delete(int index){WaypointData.remove(gun(),index);PortalNetwork.sendToServer(packet(PortalGunActionPacket.DELETE,index,0,"",0,0,0,0,false));status=Component.m_237113_("Location deleted.").m_130940_(ChatFormatting.YELLOW);rebuild();}
    /**
     * The flag is flipped from the stack's current value, and the rebuild adds or removes the
     * coordinate row.
     */
    private void toggleCoordinates(){boolean enabled=!WaypointData.coordinateSaving(gun());WaypointData.setCoordinateSaving(gun(),enabled);PortalNetwork.sendToServer(packet(PortalGunActionPacket.SET_COORDINATE_SAVING,0,0,"",0,0,0,0,enabled));rebuild();}

    @Override protected void renderContents(GuiGraphics graphics,int mouseX,int mouseY,float partialTick){
        // Uses the same `left` and `top` formula as `m_7856_`, so the drawn panel lines up with
        // the widgets.
        m_280273_(graphics);int left=f_96543_/2-153+InstrumentDossier.offset(f_96543_,GUI_WIDTH),top=f_96544_/2-116;
        InstrumentDossier.render(graphics,f_96547_,f_96543_,GUI_WIDTH,left,top,GUI_HEIGHT,9);
        MachineSkin.shell(graphics,left,top,GUI_WIDTH,GUI_HEIGHT,6);
        // The list panel starts just above the first row for each layout: top+111 with the
        // coordinate row, top+89 without. Its height, 86 or 108, makes both end at top+197.
        if(page==0)PhoenixGuiTheme.panel(graphics,left+10,top+(WaypointData.coordinateSaving(gun())?111:89),286,WaypointData.coordinateSaving(gun())?86:108);
        PhoenixGuiTheme.center(graphics,f_96547_,f_96539_,left+153,top+9,0xE8FFFF);
        if(page==0){
            int count=WaypointData.all(gun()).size();PhoenixGuiTheme.text(graphics,f_96547_,"New destination",left+14,top+56,PhoenixGuiTheme.MUTED,false);
            // The "/ 64" in this text is fixed and is not read from `MAX_WAYPOINTS`.
            PhoenixGuiTheme.center(graphics,f_96547_,count+" / 64 SAVED",left+153,top+216,0xAABAC2);
            if(count==0){
                PhoenixGuiTheme.center(graphics,f_96547_,"No destinations yet",left+153,top+156,PhoenixGuiTheme.TEXT);
                PhoenixGuiTheme.center(graphics,f_96547_,"Name a location, then choose Save here.",left+153,top+170,PhoenixGuiTheme.MUTED);
            }
            // The status line is drawn only when it holds text.
            if(!status.getString().isEmpty())PhoenixGuiTheme.center(graphics,f_96547_,status,left+153,top+200,0xFFFFFF);
        } else {
            PhoenixGuiTheme.center(graphics,f_96547_,Component.m_237113_("PORTAL DISTANCE"),left+153,top+63,0xE8FFFF);
            PhoenixGuiTheme.center(graphics,f_96547_,Component.m_237113_("Impact offset: 2–10 blocks"),left+153,top+105,0x8FA5AE);
            PhoenixGuiTheme.center(graphics,f_96547_,Component.m_237113_("COORDINATE DESTINATIONS"),left+153,top+126,0xE8FFFF);
            PhoenixGuiTheme.center(graphics,f_96547_,Component.m_237113_("Save exact X, Y and Z coordinates."),left+153,top+171,0xAABAC2);
            PhoenixGuiTheme.center(graphics,f_96547_,Component.m_237113_("Uses your current dimension."),left+153,top+185,PhoenixGuiTheme.MUTED);
        }
        // Widgets are drawn last, so they sit above the shell and panels.
        super.renderContents(graphics,mouseX,mouseY,partialTick);
    }
    @Override public boolean m_7043_(){return false;}

    private final class DistanceSlider extends AbstractSliderButton {
        /**
         * The slider maps distances 2–10 onto 0–1, so a distance of 6 starts at (6-2)/8 = 0.5.
         * `m_5695_` runs here so the message is set from the start.
         */
        private DistanceSlider(int x,int y,int width,int height,int distance){super(x,y,width,height,Component.m_237119_(),(distance-2)/8.0);m_5695_();}
        /**
         * This inverts the mapping with rounding, so any slider value snaps to a whole block: 0.5
         * gives 2+4 = 6.
         */
        private int distance(){return 2+(int)Math.round(f_93577_*8.0);}
        @Override public void m_87963_(GuiGraphics g,int mx,int my,float partial){
            int x=m_252754_(),y=m_252907_(),w=m_5711_();PhoenixGuiTheme.panel(g,x,y,w,m_93694_());
            // The knob travels from x+7 to x+w-7. At 0.5 on a width of 250, it sits at x+7+118 =
            // x+125.
            int knobLeft=x+7+(int)Math.round(f_93577_*(w-14));
            // A grey track spans the full width, and cyan fills it up to the knob.
            g.m_280509_(x+7,y+13,x+w-7,y+15,0xFF465261);g.m_280509_(x+7,y+13,knobLeft,y+15,PhoenixGuiTheme.CYAN);
            PhoenixGuiTheme.round(g,knobLeft-3,y+10,7,9,m_198029_()?PhoenixGuiTheme.TEXT:PhoenixGuiTheme.CYAN);
            PhoenixGuiTheme.center(g,PortalGunScreen.this.f_96547_,distance()+" blocks",x+w/2,y+2,PhoenixGuiTheme.TEXT);
        }
        @Override protected void m_5695_(){m_93666_(Component.m_237113_("DISTANCE: "+distance()+" BLOCKS"));}
        /**
         * Each `m_5697_` call stores the rounded distance on the stack and sends it in the
         * packet's distance argument.
         */
        @Override protected void m_5697_(){int d=distance();WaypointData.setPortalDistance(gun(),d);PortalNetwork.sendToServer(packet(PortalGunActionPacket.SET_DISTANCE,0,d,"",0,0,0,0,false));}
    }

    /**
     * A child screen that edits one waypoint's name and colour. It keeps its draft in its own
     * fields because `m_7856_` rebuilds the name box each time.
     */
    private final class EditLocationScreen extends FittedScreen {
        private final PortalGunScreen parent;
        private final int index;
        private String currentName;
        private int chosenColor;
        private EditBox editName;

        private EditLocationScreen(PortalGunScreen parent, int index, String currentName, int chosenColor) {
            super(Component.m_237113_("Edit Location"));
            this.parent = parent;
            this.index = index;
            this.currentName = currentName;
            this.chosenColor = chosenColor;
        }

        @Override
        protected void m_7856_() {
            super.m_7856_();
            // Centres a 270 by 136 panel, using half of each size.
            int left = f_96543_ / 2 - 135, top = f_96544_ / 2 - 68;
            editName = new ConsoleEditBox(f_96547_, left + 18, top + 41, 234, 18, Component.m_237113_("Location name"));
            editName.m_94199_(32);
            editName.m_94144_(currentName);
            m_142416_(editName);
            m_142416_(InstrumentButton.key(Component.m_237113_(COLOR_NAMES[chosenColor])
                            .m_6270_(Style.f_131099_.m_178520_(COLORS[chosenColor])), button -> {
                        // The typed text is saved into `currentName` before re-initialising,
                        // because the new box is filled from that field.
                        currentName = editName.m_94155_();
                        chosenColor = (chosenColor + 1) % COLORS.length;
                        m_169413_();
                        m_7856_();
                    }).bounds(left + 18, top + 65, 234, 18).build());
            m_142416_(InstrumentButton.key(Component.m_237113_("SAVE"), button -> {
                // The raw text is passed on, and `applyEdit` strips it and rejects blanks. The
                // parent screen is restored either way.
                parent.applyEdit(index, editName.m_94155_(), chosenColor);
                f_96541_.m_91152_(parent);
            }).bounds(left + 18, top + 99, 112, 19).build());
            m_142416_(InstrumentButton.key(Component.m_237113_("CANCEL"), button -> f_96541_.m_91152_(parent))
                    .bounds(left + 140, top + 99, 112, 19).build());
        }

        @Override
        protected void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            m_280273_(graphics);
            int left = f_96543_ / 2 - 135, top = f_96544_ / 2 - 68;
            MachineSkin.shell(graphics, left, top, 270, 136, 6);
            // The title is centred on the screen's midpoint, which equals left+135.
            PhoenixGuiTheme.center(graphics, f_96547_, f_96539_, f_96543_ / 2, top + 9, 0xE8FFFF);
            PhoenixGuiTheme.text(graphics, f_96547_, "LOCATION NAME", left + 18, top + 31, 0xAABAC2, false);
            super.renderContents(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_7043_() {
            return false;
        }
    }
}
