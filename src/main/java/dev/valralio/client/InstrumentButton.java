/*
 * A button built through a small builder and drawn as a bordered box with centred text. The
 * builder collects a label, a press action and bounds, which default to 150 by 20 at the origin.
 * The draw override picks its edge and body colours from f_93623_, m_198029_() and a highlight
 * state. Any "[" or "]" is removed from the drawn text.
 */
package dev.valralio.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class InstrumentButton extends Button {
	public static KeyBuilder key(Component label, OnPress action) {
		return new KeyBuilder(label, action);
	}

	public static final class KeyBuilder {
		private final Component label;
		private final OnPress action;
		private int x;
		private int y;
		/**
		 * These sizes apply only when bounds is never called; x and y then stay at 0.
		 */
		private int w = 150;
		private int h = 20;

		private KeyBuilder(Component label, OnPress action) {
			this.label = label;
			this.action = action;
		}

		public KeyBuilder bounds(int x, int y, int w, int h) {
			this.x = x; this.y = y; this.w = w; this.h = h;
			return this;
		}

		public Button build() {
			return new InstrumentButton(x, y, w, h, label, action);
		}
	}

	private boolean selected;

	public InstrumentButton(int x, int y, int w, int h, Component label, OnPress action) {
		super(x, y, w, h, label, action, f_252438_);
	}

	/**
	 * Returns this so it can be chained after construction; the flag is read only by the draw
	 * override and does not change the press action.
	 */
	public InstrumentButton selected(boolean value) {
		selected = value;
		return this;
	}

	@Override
	public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
		int x = m_252754_(), y = m_252907_();
		int w = m_5711_(), h = m_93694_();
		// Labels wrapped in brackets are drawn as highlighted, with the brackets stripped.
		boolean chosen = selected || m_6035_().getString().startsWith("[");
		// Colour priority: when f_93623_ is false the dim edge wins regardless of highlight;
		// otherwise m_198029_() or chosen gives cyan, and only the remaining case gets the slate
		// edge.
		int edge = !f_93623_ ? 0xFF303C42 : m_198029_() ? PhoenixGuiTheme.CYAN : chosen ? PhoenixGuiTheme.CYAN : 0xFF53646B;
		// The edge colour spans the full bounds and the next call covers a box inset by one pixel,
		// so a one-pixel rim of the edge colour remains.
		g.m_280509_(x, y, x + w, y + h, edge);
		g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, !f_93623_ ? 0xFF1C252A : m_198029_() ? 0xFF344A4D : chosen ? 0xFF2A4141 : 0xFF26343A);
		Font font = Minecraft.m_91087_().f_91062_;
		// Text room is the width less 8, for example 142 on a 150-wide button; Math.max keeps it
		// at 0 for buttons narrower than 8.
		String text = PhoenixGuiTheme.fit(font, m_6035_().getString().replace("[", "").replace("]", ""), Math.max(0, w - 8));
		int color = f_93623_ ? PhoenixGuiTheme.TEXT : 0xFF758191;
		// A colour set in the label's own style replaces the theme text colour, but only while
		// f_93623_ is true.
		if (f_93623_ && m_6035_().m_7383_().m_131135_() != null) color = m_6035_().m_7383_().m_131135_().m_131265_();
		// For the default height of 20 the text starts at y + (20 - 9) / 2 + 1 = y + 6.
		PhoenixGuiTheme.center(g, font, text, x + w / 2, y + (h - 9) / 2 + 1, color);
	}
}
