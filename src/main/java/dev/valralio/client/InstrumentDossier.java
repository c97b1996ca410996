/*
 * Draws a side card to the left of a body panel, but only when the viewport leaves room. The card
 * has a shadow, a code plate, a dot grid, a line drawing for the given kind, three numbered notes,
 * and two bars reaching right to the body's left edge. fits is the room test that render applies
 * first, and offset gives callers a matching 52-pixel shift. Drawings are made from line and ring,
 * which place 1-by-1 boxes, and from vessel, which combines them. kind must be 0 to 9 because
 * render indexes CODES and NOTES directly.
 */
package dev.valralio.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Wide-screen identification data and apparatus drawings for machines and accessories. */
public final class InstrumentDossier {
	private InstrumentDossier() {
	}

	/**
	 * Needs 120 spare pixels, so a 300-wide body requires a viewport of at least 420.
	 */
	public static boolean fits(int viewport, int body) {
		return viewport >= body + 120;
	}

	public static int offset(int viewport, int body) {
		return fits(viewport, body) ? 52 : 0;
	}

	/**
	 * CODES and NOTES both hold ten entries in the same order as drawing's cases 0 to 8 plus
	 * default for 9.
	 */
	private static final String[] CODES = {"BR / 01", "ES / 02", "PG / 03", "CV / 04", "CL / 05",
			"PA / 06", "QL / 07", "PF / 08", "WB / 09", "NAV / 10"};
	private static final String[][] NOTES = {{"Blood sample", "Replication", "Genetic biomass"},
			{"Genetic biomass", "Timed synthesis", "Collect embryo"}, {"Viable embryo", "Growth fluid x2", "Development ray"},
			{"Matching chip", "Range: 24 blocks", "One occupant"}, {"Identity / kit", "Matching chip", "Health monitor"},
			{"Matter / focus", "Power input", "Particle output"}, {"Base / trace", "Gel / coolant", "Glass ampoule"},
			{"Travel ampoule", "Catalyst / power", "Flask filling"}, {"Flask service", "Drag to rotate", "Parts assembly"},
			{"Saved locations", "Colour coding", "Distance: 2-10"}};

	public static void render(GuiGraphics g, Font f, int viewport, int body, int left, int top, int h, int kind) {
		if (!fits(viewport, body)) return;
		// The card is 98 wide and ends 6 pixels left of left; the bars drawn at the end bridge
		// that gap.
		int w = 98, x = left - w - 6, y = top;
		// The shadow is shifted 3 right and 5 to 6 down in translucent black (alpha 0x65).
		g.m_280509_(x + 3, y + 6, x + w + 2, y + h + 5, 0x65000000);
		// This box and the next overlap, one 3 pixels shorter at top and bottom and the other 3
		// narrower at each side, so the frame's corners come out cut.
		g.m_280509_(x, y + 3, x + w, y + h - 3, 0xFF55594E);
		g.m_280509_(x + 3, y, x + w - 3, y + h, 0xFF55594E);
		g.m_280509_(x + 2, y + 3, x + w - 2, y + h - 3, 0xFFD0CBBB);
		g.m_280509_(x + 8, y + 9, x + w - 8, y + 23, 0xFF30372E);
		PhoenixGuiTheme.center(g, f, CODES[kind], x + w / 2, y + 12, 0xFFE4E0D4);
		// Places a 10 by 10 grid of dots 8 pixels apart, rows 30 to 102 and columns 10 to 82.
		for (int yy = 30; yy < 108; yy += 8) for (int xx = 10; xx < 90; xx += 8)
			g.m_280509_(x + xx, y + yy, x + xx + 1, y + yy + 1, 0xFFB8B7A8);
		// Centred on the card at y+68, inside the dot grid.
		drawing(g, x + w / 2, y + 68, kind);
		for (int i = 0; i < 3; i++) {
			// Notes fall at y+116, y+130 and y+144, so the card height passed in must leave room
			// below them.
			int yy = y + 116 + i * 14;
			PhoenixGuiTheme.text(g, f, "0" + (i + 1), x + 8, yy, 0xFF757B6C, false);
			// Note text goes through f.m_92834_ with w - 12, which is 86.
			PhoenixGuiTheme.text(g, f, f.m_92834_(NOTES[kind][i], w - 12), x + 23, yy, 0xFF30372E, false);
		}
		// Two bars sit 30 pixels from the top and 26 from the bottom and run to left + 3,
		// overlapping the body's edge.
		for (int yy : new int[] {30, h - 26}) {
			g.m_280509_(x + w - 4, y + yy, left + 3, y + yy + 8, 0xFF111611);
			g.m_280509_(x + w - 2, y + yy + 2, left + 2, y + yy + 5, 0xFF6F7467);
		}
	}

	private static void line(GuiGraphics g, int x, int y, int xx, int yy, int c) {
		// n is the longer axis span, giving one dot per step along it. Integer division truncates:
		// (0,0) to (4,2) gives n = 4 and dots (0,0), (1,0), (2,1), (3,1), (4,2). Math.max(1, n)
		// avoids dividing by zero when both ends match, and then one dot is drawn.
		int n = Math.max(Math.abs(xx - x), Math.abs(yy - y));
		for (int i = 0; i <= n; i++) {
			int px = x + (xx - x) * i / Math.max(1, n), py = y + (yy - y) * i / Math.max(1, n);
			g.m_280509_(px, py, px + 1, py + 1, c);
		}
	}
	private static void ring(GuiGraphics g, int x, int y, int rx, int ry, int c) {
		// Uses 96 samples at π/48 steps with truncated offsets; a radius of 29 has a circumference
		// of about 182 pixels, so large rings come out dotted.
		for (int i = 0; i < 96; i++) {
			double a = i * Math.PI / 48.0;
			int px = x + (int) (Math.cos(a) * rx), py = y + (int) (Math.sin(a) * ry);
			g.m_280509_(px, py, px + 1, py + 1, c);
		}
	}
	/**
	 * Two upright sides w apart, flat ellipses 3 high as top and bottom rims, and scale ticks
	 * every 6 pixels, 3 to 6 pixels right of the right side; for h = 42 that is 7 ticks.
	 */
	private static void vessel(GuiGraphics g, int x, int y, int w, int h, int c) {
		line(g, x - w / 2, y - h / 2, x - w / 2, y + h / 2, c);
		line(g, x + w / 2, y - h / 2, x + w / 2, y + h / 2, c);
		ring(g, x, y - h / 2, w / 2, 3, c);
		ring(g, x, y + h / 2, w / 2, 3, c);
		for (int i = 0; i < h; i += 6) line(g, x + w / 2 + 3, y - h / 2 + i, x + w / 2 + 6, y - h / 2 + i, c);
	}

	/**
	 * Draws around centre (x, y). Any k outside 0 to 8 falls to the default dial drawing, and
	 * light marks secondary strokes.
	 */
	public static void drawing(GuiGraphics g, int x, int y, int k) {
		int ink = 0xFF394A3B, light = 0xFF839078;
		switch (k) {
			case 0 -> { vessel(g, x, y + 2, 36, 42, ink); line(g, x, y - 30, x, y + 18, ink);
				for (int d : new int[] {-4, 8, 16}) line(g, x - 11, y + d, x + 11, y + d + 5, ink);
				line(g, x - 30, y - 18, x - 18, y - 18, ink); line(g, x + 18, y + 17, x + 30, y + 17, ink); ring(g, x, y - 30, 7, 3, ink); }
			case 1 -> { ring(g, x, y, 29, 29, ink); ring(g, x, y, 25, 25, light);
				ring(g, x - 3, y + 1, 11, 16, ink);
				ring(g, x - 4, y - 6, 5, 5, ink);
				// Six small light rings at 60-degree steps on a radius of 20.
				for (int i = 0; i < 6; i++) { double a = i * Math.PI / 3; int xx = x + (int) (Math.cos(a) * 20), yy = y + (int) (Math.sin(a) * 20); ring(g, xx, yy, 2, 2, light); } }
			case 2 -> { vessel(g, x, y, 36, 56, ink); line(g, x - 26, y - 24, x - 26, y + 24, light); line(g, x - 26, y, x - 19, y, ink);
				ring(g, x, y - 12, 5, 5, ink); line(g, x, y - 6, x, y + 11, ink); line(g, x - 8, y + 1, x + 8, y + 1, ink);
				line(g, x, y + 11, x - 6, y + 23, ink); line(g, x, y + 11, x + 6, y + 23, ink); }
			case 3 -> { vessel(g, x, y, 38, 54, ink); for (int i = -2; i <= 2; i++) line(g, x - 17, y + i * 8, x + 17, y + i * 8, light);
				line(g, x - 28, y - 24, x - 28, y + 24, ink); line(g, x - 30, y - 24, x - 24, y - 24, ink); line(g, x - 30, y + 24, x - 24, y + 24, ink); }
			case 4 -> { ring(g, x, y - 19, 7, 8, ink); line(g, x - 11, y - 8, x + 11, y - 8, ink); line(g, x - 11, y - 8, x - 8, y + 11, ink);
				line(g, x + 11, y - 8, x + 8, y + 11, ink); line(g, x - 8, y + 11, x - 7, y + 30, ink); line(g, x + 8, y + 11, x + 7, y + 30, ink);
				line(g, x - 11, y - 8, x - 18, y + 9, ink); line(g, x + 11, y - 8, x + 18, y + 9, ink); for (int yy = -20; yy <= 24; yy += 11) line(g, x + 25, y + yy, x + 31, y + yy, light); }
			case 5 -> { ring(g, x, y, 29, 29, ink); ring(g, x, y, 23, 23, ink); ring(g, x, y, 12, 12, light);
				// Eight ink spokes at 45-degree steps running from the radius-23 ring out to 32.
				for (int i = 0; i < 8; i++) { double a = i * Math.PI / 4; line(g, x + (int) (Math.cos(a) * 23), y + (int) (Math.sin(a) * 23), x + (int) (Math.cos(a) * 32), y + (int) (Math.sin(a) * 32), ink); }
				line(g, x - 35, y, x + 35, y, light); }
			case 6 -> { vessel(g, x - 12, y + 9, 22, 34, ink); vessel(g, x + 23, y + 16, 10, 20, ink); line(g, x - 12, y - 8, x - 12, y - 24, ink); line(g, x - 12, y - 24, x + 10, y - 24, ink);
				// Five downward strokes and four return strokes form a zigzag between x+10 and
				// x+25.
				for (int i = 0; i < 5; i++) { line(g, x + 10, y - 23 + i * 6, x + 25, y - 20 + i * 6, ink); if (i < 4) line(g, x + 25, y - 20 + i * 6, x + 10, y - 17 + i * 6, ink); } line(g, x + 25, y + 4, x + 23, y + 6, ink); }
			case 7 -> { vessel(g, x - 22, y - 7, 12, 26, ink); vessel(g, x, y - 7, 12, 26, ink); vessel(g, x + 24, y + 15, 18, 26, ink); line(g, x - 22, y + 9, x - 22, y + 18, ink); line(g, x - 22, y + 18, x + 14, y + 18, ink); line(g, x, y + 9, x, y + 18, ink); line(g, x + 24, y - 18, x + 24, y + 1, ink); ring(g, x + 24, y - 23, 5, 5, ink); }
			case 8 -> { line(g, x - 31, y - 12, x + 24, y - 12, ink); line(g, x + 24, y - 12, x + 30, y - 5, ink); line(g, x + 30, y - 5, x + 30, y + 4, ink); line(g, x + 30, y + 4, x - 8, y + 4, ink); line(g, x - 8, y + 4, x - 16, y + 24, ink); line(g, x - 16, y + 24, x - 27, y + 24, ink); line(g, x - 27, y + 24, x - 22, y + 2, ink); line(g, x - 22, y + 2, x - 31, y - 12, ink); vessel(g, x - 9, y - 22, 14, 13, ink); line(g, x + 19, y - 9, x + 19, y + 1, light); }
			default -> { ring(g, x, y, 29, 29, ink); ring(g, x, y, 16, 16, light); line(g, x - 35, y, x + 35, y, light); line(g, x, y - 35, x, y + 35, light); line(g, x, y, x + 18, y - 18, ink); ring(g, x + 18, y - 18, 3, 3, ink); }
		}
	}
}
