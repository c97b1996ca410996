/*
 * Stateless static helpers that draw the flat panels, slots, meters and text used by the mod's
 * screens, all as filled rectangles and plain font calls on a GuiGraphics. The layout helpers
 * build on each other: metric draws a panel, then fits, scales and wraps its three strings.
 * Heading and fit shorten text until it fits a pixel width. The constants hold the palette that
 * screens pass in as colors.
 */
package dev.valralio.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.Slot;

/** Shared GUI drawing helpers; colors are ARGB ints. */
public final class PhoenixGuiTheme {
    private PhoenixGuiTheme(){}

    public static final int BG=-15195866, PANEL=-15656675, EDGE=-10983562, CYAN=-7882321,
            PINK=-7882321, TEXT=-1971735, MUTED=-4405812, GREEN=-7882321, AMBER=-1191524, RED=-1662053;

    public static Component type(String s){return Component.m_237113_(s);}

    public static int width(Font f,String s){return f.m_92895_(s);}

    /**
     * Removes one character at a time until the text plus ".." fits; if nothing fits it returns
     * just "..", which may still be wider than max.
     */
    public static String fit(Font f,String s,int max){
        if(f.m_92895_(s)<=max)return s;
        String t=s;
        while(!t.isEmpty()&&f.m_92895_(t+"..")>max)t=t.substring(0,t.length()-1);
        return t+"..";
    }

    /** Two overlapping rectangles approximate rounded corners. */
    public static void round(GuiGraphics g,int x,int y,int w,int h,int color){
        // Shapes under 6 pixels get a plain rectangle; larger ones get a cross inset by 2 pixels,
        // which leaves each 2x2 corner unfilled.
        if(w<6||h<6){g.m_280509_(x,y,x+w,y+h,color);return;}
        g.m_280509_(x+2,y,x+w-2,y+h,color);g.m_280509_(x,y+2,x+w,y+h-2,color);
    }

    public static void frame(GuiGraphics g,int x,int y,int w,int h){frame(g,x,y,w,h,CYAN);}

    public static void frame(GuiGraphics g,int x,int y,int w,int h,int accent){
        // A 1-pixel EDGE border around a BG fill, then a header band over the top 22 inner rows.
        g.m_280509_(x,y,x+w,y+h,EDGE);g.m_280509_(x+1,y+1,x+w-1,y+h-1,BG);
        g.m_280509_(x+1,y+1,x+w-1,y+23,-14536908);
    }

    public static void bolt(GuiGraphics g,int x,int y){}

    public static void panel(GuiGraphics g,int x,int y,int w,int h){
        g.m_280509_(x,y,x+w,y+h,-13352118);g.m_280509_(x+1,y+1,x+w-1,y+h-1,PANEL);
    }

    /**
     * Callers pass the slot position minus 1, so the 16-pixel item area sits inside the 1-pixel
     * border of this 18-pixel square.
     */
    public static void slot(GuiGraphics g,int x,int y){
        g.m_280509_(x,y,x+18,y+18,-11378070);g.m_280509_(x+1,y+1,x+17,y+17,-16051690);
    }

    public static void meter(GuiGraphics g,int x,int y,int w,int value,int color){
        // The track is 8 pixels tall and the fill is inset 2 pixels, clamped to 0..w-4, so a
        // 164-wide meter shows at most 160 pixels.
        g.m_280509_(x,y,x+w,y+8,-16315116);g.m_280509_(x+1,y+1,x+w-1,y+7,-13285806);
        int v=Math.max(0,Math.min(w-4,value));if(v>0)g.m_280509_(x+2,y+2,x+2+v,y+6,CYAN);
    }

    public static void text(GuiGraphics g,Font f,String s,int x,int y,int c,boolean shadow){g.m_280056_(f,s,x,y,c,false);}
    public static void text(GuiGraphics g,Font f,Component s,int x,int y,int c,boolean shadow){g.m_280614_(f,s,x,y,c,false);}

    /**
     * The left edge is cx minus half the width, using integer division, so odd widths sit one
     * pixel left of center.
     */
    public static void center(GuiGraphics g,Font f,String s,int cx,int y,int c){g.m_280056_(f,s,cx-f.m_92895_(s)/2,y,c,false);}
    public static void center(GuiGraphics g,Font f,Component s,int cx,int y,int c){g.m_280614_(f,s,cx-f.m_92852_(s)/2,y,c,false);}
    public static void micro(GuiGraphics g,Font f,String s,int cx,int y,int c){center(g,f,s,cx,y,c);}

    public static void heading(GuiGraphics g,Font f,String s,int x,int y,int maxWidth){
        Component label=Component.m_237113_(s).m_130940_(ChatFormatting.BOLD);
        // Each pass drops one character and adds an ellipsis. It stops when the bold label fits or
        // the string is empty, in which case a bare ellipsis is drawn.
        while(f.m_92852_(label)>maxWidth&&!s.isEmpty()){
            s=s.substring(0,s.length()-1);
            label=Component.m_237113_(s+"…").m_130940_(ChatFormatting.BOLD);
        }
        g.m_280614_(f,label,x,y,TEXT,false);
    }

    public static void scaled(GuiGraphics g,Font f,String s,int x,int y,int c,float scale){
        // The scale is truncated to an int of at least 1, so 2.5 draws at 2x; the push and pop
        // keep the transform from leaking into later draws.
        int z=Math.max(1,(int)scale);g.m_280168_().m_85836_();g.m_280168_().m_252880_(x,y,0);g.m_280168_().m_85841_(z,z,1);
        g.m_280056_(f,s,0,0,c,false);g.m_280168_().m_85849_();
    }

    public static void metric(GuiGraphics g,Font f,int x,int y,String label,String value,String detail,int color){
        // Fixed 108x91 card: the label is fitted to 88 pixels, the value is drawn at 2x, and the
        // detail is wrapped to 88 pixels.
        panel(g,x,y,108,91);text(g,f,fit(f,label,88),x+10,y+9,MUTED,false);
        scaled(g,f,value,x+10,y+29,color,2f);wrap(g,f,detail,x+10,y+66,88,MUTED);
    }

    public static void wrap(GuiGraphics g,Font f,String s,int x,int y,int w,int c){
        List<FormattedCharSequence> lines=f.m_92923_(Component.m_237113_(s),w);
        // Only the first two wrapped lines are drawn, 10 pixels apart; anything beyond them is
        // dropped.
        for(int i=0;i<Math.min(2,lines.size());i++)g.m_280649_(f,lines.get(i),x,y+i*10,c,false);
    }

    /** Shows the hint for the hovered empty slot. */
    public static void slotHints(GuiGraphics g,Font f,int mx,int my,int x,int y,List<Slot> slots,String... hints){
        // hints[i] belongs to slots.get(i); extra entries in the longer of the two lists are
        // ignored.
        for(int i=0;i<hints.length&&i<slots.size();i++){
            Slot s=slots.get(i);
            // The hit box is the 16x16 item area, and the first matching empty slot wins.
            if(!s.m_6657_()&&mx>=x+s.f_40220_&&mx<x+s.f_40220_+16&&my>=y+s.f_40221_&&my<y+s.f_40221_+16){
                g.m_280557_(f,type(hints[i]),mx,my);return;
            }
        }
    }

    public static void orbit(GuiGraphics g,int cx,int cy,int radius,int color){}
}
