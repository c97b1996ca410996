/*
 * Drawing helpers over PhoenixGuiTheme: shell draws a frame at the given bounds and ignores kind,
 * tray draws a panel grown by 4 pixels on every side, and preview draws nothing.
 */
package dev.valralio.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class MachineSkin {
	private MachineSkin() {
	}

	public static void shell(GuiGraphics g, int x, int y, int w, int h, int kind) {
		PhoenixGuiTheme.frame(g, x, y, w, h);
	}

	public static void tray(GuiGraphics g, int x, int y, int w, int h) {
		PhoenixGuiTheme.panel(g, x - 4, y - 4, w + 8, h + 8);
	}

	public static void preview(GuiGraphics g, Font f, int x, int y, int kind, ItemStack stack, String label, String status) {
	}
}
