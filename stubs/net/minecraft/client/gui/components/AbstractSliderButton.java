// Stand-in for the Minecraft 1.20.1 API (AbstractSliderButton), written for this mod only.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A slider holding a value in 0..1; clicks and drags set it from the mouse x. */
public abstract class AbstractSliderButton extends AbstractWidget {
    /** value */
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    /** updateMessage */
    protected abstract void m_5695_();

    /** applyValue */
    protected abstract void m_5697_();

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (m_252754_() + 4)) / (double) (width - 8));
    }

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) {
            m_5697_();
        }
        m_5695_();
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dx, double dy) {
        setValueFromMouse(mouseX);
    }

    /**
     * Arrows step the value with no Enter or Space toggle first, unlike Minecraft's slider; those
     * keys return false here.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Left and right arrows step the value.
        if (key == 263 || key == 262) {
            float step = key == 263 ? -1.0F : 1.0F;
            setValue(f_93577_ + step / (float) (width - 8));
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only a grey fill, with no slider textures or handle.
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + width, m_252907_() + height, 0xFF555555);
        var font = Minecraft.m_91087_().f_91062_;
        graphics.m_280614_(font, m_6035_(), m_252754_() + (width - font.m_92852_(m_6035_())) / 2,
                m_252907_() + (height - 8) / 2, 0xFFFFFF, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
