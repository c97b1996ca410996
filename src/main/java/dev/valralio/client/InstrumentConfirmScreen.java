/*
 * A two-choice dialog that reports its answer through the result consumer. The left key passes
 * true, while the right key and the m_7379_ override both pass false. The panel is a 300 by 150
 * box centred on the screen.
 */
package dev.valralio.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class InstrumentConfirmScreen extends FittedScreen {
	private final Consumer<Boolean> result;
	private final Component message;
	private final Component yes;
	private final Component no;

	public InstrumentConfirmScreen(Consumer<Boolean> result, Component title, Component message, Component yes, Component no) {
		super(title);
		this.result = result;
		this.message = message;
		this.yes = yes;
		this.no = no;
	}

	@Override
	protected int minimumWidth() {
		return 316;
	}

	@Override
	protected int minimumHeight() {
		return 166;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// This origin is computed again in renderContents; both copies must change together or the
		// keys drift off the panel.
		int x = f_96543_ / 2 - 150, y = f_96544_ / 2 - 75;
		// Keys are 130 wide at x+14 and x+156, leaving 14-pixel margins and a 12-pixel gap inside
		// the 300-pixel box.
		m_142416_(InstrumentButton.key(yes, b -> result.accept(true)).bounds(x + 14, y + 116, 130, 20).build());
		m_142416_(InstrumentButton.key(no, b -> result.accept(false)).bounds(x + 156, y + 116, 130, 20).build());
	}

	@Override
	protected void renderContents(GuiGraphics g, int mx, int my, float pt) {
		m_280273_(g);
		int x = f_96543_ / 2 - 150, y = f_96544_ / 2 - 75;
		MachineSkin.shell(g, x, y, 300, 150, 8);
		PhoenixGuiTheme.text(g, f_96547_, f_96547_.m_92834_(f_96539_.getString(), 280), x + 10, y + 8, PhoenixGuiTheme.TEXT, false);
		// Uses 272, which is the box width less 14 on each side, matching the key margins.
		g.m_280554_(f_96547_, PhoenixGuiTheme.type(message.getString()), x + 14, y + 36, 272, PhoenixGuiTheme.MUTED);
		super.renderContents(g, mx, my, pt);
	}

	@Override
	public void m_7379_() {
		result.accept(false);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
