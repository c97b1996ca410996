/*
 * Container screen base that shrinks its contents when the window is too small for the container
 * image plus an 8-pixel margin on each side. m_7856_ computes a fit scale no greater than 1 and
 * enlarges the logical screen size by its inverse. Rendering runs under that scale, and every
 * mouse coordinate and drag delta is divided by it before being passed on. The entry points are
 * final, so subclasses extend the *Contents hooks and receive coordinates already in the scaled
 * space. When dossierKind is set, an InstrumentDossier panel is drawn and the container is shifted
 * to make room.
 */
package dev.valralio.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Scales an oversized container screen to the client's current interface size. */
public abstract class FittedContainerScreen<T extends AbstractContainerMenu>
        extends AbstractContainerScreen<T> {
    /**
     * 1 when the image fits, otherwise the ratio by which everything is drawn smaller.
     */
    private float fitScale = 1.0F;
    /** The InstrumentDossier panel drawn beside the body (its kind), or -1 for none. */
    protected int dossierKind = -1;

    protected FittedContainerScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7856_() {
        // Example: a 300-wide window with a 320-wide image needs 336, giving a scale of 300 / 336
        // ≈ 0.893 and a logical width of 336.
        int actualW = this.f_96541_.m_91268_().m_85445_();
        int actualH = this.f_96541_.m_91268_().m_85446_();
        int minW = this.f_97726_ + 16;
        int minH = this.f_97727_ + 16;
        fitScale = Math.min(1.0F, Math.min((float) actualW / minW, (float) actualH / minH));
        this.f_96543_ = (int) (actualW / fitScale);
        this.f_96544_ = (int) (actualH / fitScale);
        super.m_7856_();
        // Applied after super so the shift adds to the centred left position rather than being
        // overwritten.
        if (this.dossierKind >= 0) this.f_97735_ += InstrumentDossier.offset(this.f_96543_, this.f_97726_);
    }

    @Override
    public final void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(fitScale, fitScale, 1.0F);
        renderContents(graphics, (int) (mouseX / fitScale), (int) (mouseY / fitScale), partialTick);
        graphics.m_280262_();
        graphics.m_280168_().m_85849_();
    }

    protected void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The dossier panel is drawn before the container, so the container draws over any
        // overlap.
        if (this.dossierKind >= 0) InstrumentDossier.render(graphics, this.f_96547_, this.f_96543_, this.f_97726_,
                this.f_97735_, this.f_97736_, this.f_97727_, this.dossierKind);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public final boolean m_6375_(double x, double y, int button) {
        return clickContents(x / fitScale, y / fitScale, button);
    }

    protected boolean clickContents(double x, double y, int button) {
        return super.m_6375_(x, y, button);
    }

    @Override
    public final boolean m_6348_(double x, double y, int button) {
        return releaseContents(x / fitScale, y / fitScale, button);
    }

    protected boolean releaseContents(double x, double y, int button) {
        return super.m_6348_(x, y, button);
    }

    @Override
    public final boolean m_7979_(double x, double y, int button, double dx, double dy) {
        // Drag deltas are divided too, so movement matches the scaled contents.
        return dragContents(x / fitScale, y / fitScale, button, dx / fitScale, dy / fitScale);
    }

    protected boolean dragContents(double x, double y, int button, double dx, double dy) {
        return super.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double x, double y, double amount) {
        return super.m_6050_(x / fitScale, y / fitScale, amount);
    }

    @Override
    public void m_94757_(double x, double y) {
        super.m_94757_(x / fitScale, y / fitScale);
    }
}
