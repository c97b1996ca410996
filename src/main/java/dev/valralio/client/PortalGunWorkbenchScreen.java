/*
 * Draws the container screen for servicing a portal gun: a background with gun, flask and output
 * labels, a preview panel that shows a turnable 3D copy of the menu's preview gun with its shot
 * count, and the player inventory tray. The press, drag and release handlers share the
 * rotatingPreview flag. A left press inside the preview panel while a gun is present starts
 * rotation, drags turn the model through previewYaw and previewPitch, and any release stops it.
 * renderContents layers the parent drawing, tooltips and slot hints, then adds a hover hint over
 * the same rectangle the click test uses.
 */
package dev.valralio.client;

import com.mojang.math.Axis;

import dev.valralio.item.PortalGunItem;
import dev.valralio.workbench.PortalGunWorkbenchMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class PortalGunWorkbenchScreen extends FittedContainerScreen<PortalGunWorkbenchMenu> {
    /**
     * Starting view angles in degrees, kept across frames so the model stays where the player left
     * it; dragContents clamps pitch to -70..70 but leaves yaw unbounded.
     */
    private float previewYaw = 25.0F;
    private float previewPitch = -10.0F;
    /**
     * Set only by a left press inside the preview panel while a gun is present, and cleared on any
     * release, so drags that start elsewhere fall through to the parent handler.
     */
    private boolean rotatingPreview;

    public PortalGunWorkbenchScreen(PortalGunWorkbenchMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The hardcoded offsets used for drawing and hit tests below are placed within the 300 by
        // 210 area set here and passed to MachineSkin.shell, so changing these numbers means
        // moving those offsets too.
        this.dossierKind = 8;
        this.f_97726_ = 300;
        this.f_97727_ = 210;
        this.f_97728_ = 8;
        this.f_97729_ = 8;
        this.f_97730_ = 190;
        this.f_97731_ = 87;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        MachineSkin.shell(graphics, x, y, f_97726_, f_97727_, 7);

        PhoenixGuiTheme.center(graphics, f_96547_, "Gun", x + 28, y + 34, PhoenixGuiTheme.MUTED);
        PhoenixGuiTheme.center(graphics, f_96547_, "Flask", x + 64, y + 34, PhoenixGuiTheme.MUTED);
        PhoenixGuiTheme.center(graphics, f_96547_, "Output", x + 272, y + 34, PhoenixGuiTheme.MUTED);

        // The panel spans x+94..x+240 and y+29..y+92, the same rectangle that clickContents and
        // the hover hint in renderContents test, so all three must change together.
        panel(graphics, x + 94, y + 29, 146, 63);
        ItemStack preview = f_97732_.previewGun();
        if (!preview.m_41619_()) {
            // These bounds sit one pixel inside the panel and stop at y+74, above the status text
            // at y+79, so the enlarged, rotating model is kept off that line; the m_280618_ call
            // after the render closes this pair.
            graphics.m_280588_(x + 95, y + 30, x + 239, y + 74);
            renderRotatableGun(graphics, preview, x + 167, y + 52);
            graphics.m_280618_();
            // With a flask the line reads, for example, "12 shots remaining"; a gun without a
            // flask gets a fixed message instead.
            String fluid = PortalGunItem.hasFlask(preview)
                ? PortalGunItem.remainingShots(preview) + " shots remaining"
                : "No flask installed";
            PhoenixGuiTheme.center(graphics, f_96547_, fluid, x + 167, y + 79, PhoenixGuiTheme.CYAN);
        } else {
            PhoenixGuiTheme.center(graphics, f_96547_, "Insert Portal Gun", x + 167, y + 54, PhoenixGuiTheme.MUTED);
        }
        PhoenixGuiTheme.center(graphics, f_96547_, "Flask service", x + 47, y + 79, PhoenixGuiTheme.MUTED);

        PhoenixGuiTheme.text(graphics, f_96547_, "Assembly", x + 20, y + 109, PhoenixGuiTheme.MUTED, false);
        PhoenixGuiTheme.center(graphics, f_96547_, "Your inventory", x + 206, y + 109, PhoenixGuiTheme.MUTED);
        MachineSkin.tray(graphics, x + 125, y + 123, 162, 76);
        // Every menu slot, the player inventory included, gets an outline placed one pixel up and
        // left of its own coordinates, so slots added to the menu are outlined without layout
        // changes here.
        for (Slot slot : f_97732_.f_38839_) {
            slot(graphics, x + slot.f_40220_ - 1, y + slot.f_40221_ - 1);
        }
        // Flow cue: gun + flask → output
        PhoenixGuiTheme.center(graphics, f_96547_, ">", x + 79, y + 136, PhoenixGuiTheme.MUTED);
    }

    /**
     * Works on a copy of the stack, so the CustomModelData written below never reaches the menu's
     * real item. The model number is 100 without a flask, otherwise 100 plus
     * PortalGunItem.modelCode of the remaining shots, so a code of 3 gives 103. The pose is
     * pushed, moved to the panel centre at depth 150, turned by yaw and then pitch, and scaled by
     * 18 with Y negated so the item's upward axis points up on screen. It is popped at the end so
     * later drawing is unaffected.
     */
    private void renderRotatableGun(GuiGraphics graphics, ItemStack source, int centerX, int centerY) {
        ItemStack preview = source.m_41777_();
        int previewModel = PortalGunItem.hasFlask(source)
            ? 100 + PortalGunItem.modelCode(PortalGunItem.remainingShots(source))
            : 100;
        preview.m_41784_().m_128405_("CustomModelData", previewModel);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, centerY, 150.0F);
        graphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(previewYaw));
        graphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(previewPitch));
        graphics.m_280168_().m_85841_(18.0F, -18.0F, 18.0F);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.m_91291_().m_269128_(
            preview,
            ItemDisplayContext.GUI,
            15728880,
            OverlayTexture.f_118083_,
            graphics.m_280168_(),
            graphics.m_280091_(),
            minecraft.f_91073_,
            0
        );
        graphics.m_280262_();
        graphics.m_280168_().m_85849_();
    }

    private static void frame(GuiGraphics graphics, int x, int y, int width, int height) {
        PhoenixGuiTheme.frame(graphics, x, y, width, height, PhoenixGuiTheme.CYAN);
    }

    private static void panel(GuiGraphics graphics, int x, int y, int width, int height) {
        PhoenixGuiTheme.panel(graphics, x, y, width, height);
    }

    private static void slot(GuiGraphics graphics, int x, int y) {
        PhoenixGuiTheme.slot(graphics, x, y);
    }

    private void label(GuiGraphics graphics, String text, int x, int y) {
        PhoenixGuiTheme.text(graphics, f_96547_, text, x, y, 0xFFBFC8D2, false);
    }

    private void centeredLabel(GuiGraphics graphics, String text, int centerX, int y) {
        PhoenixGuiTheme.center(graphics, f_96547_, text, centerX, y, 0xFFBFC8D2);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The heading is drawn at (10, 7) with a width 20 less than f_97726_, which leaves 10
        // pixels on each side.
        PhoenixGuiTheme.heading(graphics, f_96547_, f_96539_.getString(), 10, 7, f_97726_ - 20);
    }

    @Override
    protected boolean clickContents(double mouseX, double mouseY, int button) {
        // Rotation starts only for the left button, only when a preview gun exists and only inside
        // the panel rectangle; returning true keeps that press away from the parent's click
        // handling.
        if (button == 0 && !f_97732_.previewGun().m_41619_() && mouseX >= f_97735_ + 94 && mouseX < f_97735_ + 240 && mouseY >= f_97736_ + 29 && mouseY < f_97736_ + 92) {
            rotatingPreview = true;
            return true;
        }
        return super.clickContents(mouseX, mouseY, button);
    }

    @Override
    protected boolean dragContents(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (rotatingPreview && button == 0) {
            // Each drag unit turns the model 2 degrees, so dragging 10 to the right adds 20
            // degrees of yaw. Pitch is clamped so that dragging far up or down stops at 70 degrees
            // either way instead of flipping the gun over.
            previewYaw += (float) dragX * 2.0F;
            previewPitch = Mth.m_14036_(previewPitch + (float) dragY * 2.0F, -70.0F, 70.0F);
            return true;
        }
        return super.dragContents(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    protected boolean releaseContents(double mouseX, double mouseY, int button) {
        // Cleared before delegating, so a release anywhere and with any button ends rotation.
        rotatingPreview = false;
        return super.releaseContents(mouseX, mouseY, button);
    }

    @Override
    protected void renderContents(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: background first, then the parent's contents, then tooltips and hints
        // so they draw on top. The drag hint appears whenever the cursor is over the panel, even
        // with no gun inserted, unlike the click test.
        m_280273_(graphics);
        super.renderContents(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
        PhoenixGuiTheme.slotHints(graphics, f_96547_, mouseX, mouseY, f_97735_, f_97736_, f_97732_.f_38839_, "Portal Gun", "Replacement flask", "Serviced Portal Gun");
        if (mouseX >= f_97735_ + 94 && mouseX < f_97735_ + 240 && mouseY >= f_97736_ + 29 && mouseY < f_97736_ + 92) graphics.m_280557_(f_96547_, Component.m_237113_("Drag to inspect the Portal Gun"), mouseX, mouseY);
    }
}
