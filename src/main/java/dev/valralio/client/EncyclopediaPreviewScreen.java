/*
 * Shows encyclopedia pages in the book view and adds per-page extras: recipe and item pages hand
 * their area to EncyclopediaRecipePage, and machine pages get a framed 3D model of the machine
 * that the player can drag to rotate. Access adapts the document to BookAccess and remembers the
 * index of the last page fetched through it, which the screen then treats as the current page. For
 * that reason render reads access.page only after the parent render has run. Clicking a mod item
 * in a recipe jumps to that item's page and pushes the old page onto a history stack, and the
 * [Back] link pops it. Rotation resets whenever the page changes, and model bounds are cached per
 * model.
 */
package dev.valralio.client;

import com.mojang.math.Axis;

import dev.valralio.guide.EncyclopediaContents;
import dev.valralio.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class EncyclopediaPreviewScreen extends BookViewScreen {
    /**
     * The same object is passed to the parent as its BookAccess, so this screen sees the page
     * index the parent last fetched.
     */
    private final Access access;
    private final EncyclopediaRecipePage recipes = new EncyclopediaRecipePage();
    /**
     * Pages left through item links, newest on top. The [Back] link is drawn and clickable only
     * while this is non-empty.
     */
    private final Deque<Integer> history = new ArrayDeque<>();
    /**
     * Starts at -1, which matches no page, so the first render always resets the rotation.
     */
    private int shownPage = -1;
    /**
     * Default view angles in degrees, restored whenever the shown page changes.
     */
    private float yaw = 30.0F;
    private float pitch = 15.0F;
    /**
     * True only from a left press inside the model box until the next release or any other click.
     */
    private boolean rotating;
    /**
     * Cache key for bounds. The model is measured again only when the renderer returns a different
     * model object.
     */
    private BakedModel measuredModel;
    private Bounds bounds;
    /**
     * The model area is 112 by 70 pixels with an 8-pixel margin, so a model's bounding sphere is
     * fitted to a diameter of min(96, 54) = 54 pixels.
     */
    private static final int BOX_WIDTH = 112;
    private static final int BOX_HEIGHT = 70;
    private static final int BOX_Y = 65;
    private static final int PADDING = 8;

    public EncyclopediaPreviewScreen(EncyclopediaBook.Document document) {
        this(new Access(document));
    }

    private EncyclopediaPreviewScreen(Access access) {
        super(access);
        this.access = access;
    }

    /**
     * Bridges the document to BookAccess and records which page index was requested last.
     */
    private static final class Access implements BookAccess {
        final EncyclopediaBook.Document document;
        int page;

        Access(EncyclopediaBook.Document document) {
            this.document = document;
        }

        @Override
        public int m_5732_() {
            return document.pages().size();
        }

        @Override
        public FormattedText m_7303_(int index) {
            // The requested index becomes the current page for every other method of the screen.
            page = index;
            return document.pages().get(index);
        }
    }

    /**
     * Left edge of the content area: the 192-pixel book is centred and then offset by 36. On a
     * 400-wide screen this is (400 - 192) / 2 + 36 = 140.
     */
    private int boxX() {
        return (this.f_96543_ - 192) / 2 + 36;
    }

    /**
     * Machine index for the current page, or null when the page shows no machine.
     */
    private Integer machine() {
        return access.document.machinePages().get(access.page);
    }

    /**
     * Hit test for starting a rotation drag. It skips the 1-pixel border and is always false on
     * non-machine pages.
     */
    private boolean inside(double x, double y) {
        return machine() != null && x >= boxX() + 1 && x < boxX() + BOX_WIDTH - 1
                && y >= BOX_Y + 1 && y < BOX_Y + BOX_HEIGHT - 1;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Hit areas are cleared before the page renders again, so only slots drawn in this frame
        // can be clicked.
        this.recipes.clearHits();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (!history.isEmpty()) {
            // Drawn at y 180 to sit inside the click area at y 178 to 190 that m_6375_ checks.
            graphics.m_280056_(this.f_96547_, "[Back]", boxX(), 180, 0x243D80, false);
        }
        if (shownPage != access.page) {
            shownPage = access.page;
            rotating = false;
            yaw = 30.0F;
            pitch = 15.0F;
        }
        // A recipe page takes precedence over a machine page. An item page overrides both for the
        // title and for the stack whose recipe is shown.
        Integer recipeIndex = access.document.recipePages().get(access.page);
        Integer index = recipeIndex != null ? recipeIndex : machine();
        Item item = access.document.itemPages().get(access.page);
        if (index == null && item == null) {
            return;
        }
        int x = boxX();
        String title = item != null ? item.m_41466_().getString()
                : EncyclopediaContents.MACHINES.get(index).title();
        // The title is drawn at 85% scale and wrapped at 130 scaled units.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, 32, 0);
        graphics.m_280168_().m_85841_(0.85F, 0.85F, 1.0F);
        graphics.m_280554_(this.f_96547_, Component.m_237113_(title), 0, 0, 130, 3155999);
        graphics.m_280168_().m_85849_();
        // Recipe and item pages show the recipe panel instead of the rotatable model and skip the
        // box entirely.
        if (recipeIndex != null || item != null) {
            recipes.render(graphics, this.f_96547_, item != null ? new ItemStack(item) : stack(index),
                    x, mouseX, mouseY);
            return;
        }
        graphics.m_280509_(x, BOX_Y, x + BOX_WIDTH, BOX_Y + BOX_HEIGHT, 0xFF786B50);
        graphics.m_280509_(x + 1, BOX_Y + 1, x + BOX_WIDTH - 1, BOX_Y + BOX_HEIGHT - 1, 0xFFE1D5B8);
        renderMachine(graphics, stack(index), x);
        graphics.m_280056_(this.f_96547_, "Drag to rotate", x + (BOX_WIDTH - this.f_96547_.m_92895_("Drag to rotate")) / 2,
                BOX_Y + BOX_HEIGHT + 6, 0x51452F, false);
        String recipe = "Recipe: next page";
        graphics.m_280056_(this.f_96547_, recipe, x + (BOX_WIDTH - this.f_96547_.m_92895_(recipe)) / 2,
                BOX_Y + 89, 0x51452F, false);
    }

    /**
     * Draws the machine's item model centred in the box, scaled so its bounding sphere fits the
     * padded area. For a full 1x1x1 block the radius is about 0.866, giving a scale of 54 / 1.732
     * ≈ 31 pixels per block.
     */
    private void renderMachine(GuiGraphics graphics, ItemStack stack, int x) {
        Minecraft mc = Minecraft.m_91087_();
        BakedModel model = mc.m_91291_().m_174264_(stack, mc.f_91073_, null, 0);
        if (model != measuredModel) {
            bounds = Bounds.measure(model);
            measuredModel = model;
        }
        float scale = (float) (Math.min(BOX_WIDTH - 2 * PADDING, BOX_HEIGHT - 2 * PADDING) / (2.0 * bounds.radius));
        graphics.m_280262_();
        // The scissor keeps a model rotated past the box edges inside a 2-pixel inset.
        graphics.m_280588_(x + 2, BOX_Y + 2, x + BOX_WIDTH - 2, BOX_Y + BOX_HEIGHT - 2);
        graphics.m_280168_().m_85836_();
        try {
            // Moves the origin to the box centre (56, 35 is half of 112 by 70) and to depth 150.
            // The negative y scale flips the model upright, because screen y grows downward.
            graphics.m_280168_().m_85837_(x + 56.0, BOX_Y + 35.0, 150.0);
            graphics.m_280168_().m_85841_(scale, -scale, scale);
            graphics.m_280168_().m_252781_(Axis.f_252529_.m_252977_(pitch));
            graphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(yaw));
            // Shifts the model so that rotation pivots about its measured centre rather than a
            // corner.
            graphics.m_280168_().m_85837_(0.5 - bounds.x, 0.5 - bounds.y, 0.5 - bounds.z);
            mc.m_91291_().m_269128_(stack, ItemDisplayContext.NONE, 15728880,
                    OverlayTexture.f_118083_, graphics.m_280168_(), graphics.m_280091_(),
                    mc.f_91073_, 0);
            graphics.m_280262_();
        } finally {
            // Running in finally keeps the pose stack and scissor balanced even if model rendering
            // throws.
            graphics.m_280168_().m_85849_();
            graphics.m_280618_();
        }
    }

    /**
     * Clicks are checked in order: the [Back] link, then links on mod items in the recipe panel,
     * then the start of a rotation, and finally the parent's page buttons.
     */
    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (button == 0 && !history.isEmpty() && x >= boxX() && x < boxX() + 40 && y >= 178 && y < 190) {
            m_98275_(history.pop());
            recipes.clearHits();
            return true;
        }
        if (button == 0) {
            Item clicked = recipes.itemAt(x, y);
            Integer target = clicked == null ? null : access.document.itemTargets().get(clicked);
            // A link to the page already shown is ignored, so history never records a jump to the
            // same page.
            if (target != null && target != access.page) {
                history.push(access.page);
                m_98275_(target);
                recipes.clearHits();
                return true;
            }
        }
        if (button == 0 && inside(x, y)) {
            rotating = true;
            return true;
        }
        // Any click not handled above also ends a rotation.
        rotating = false;
        return super.m_6375_(x, y, button);
    }

    /**
     * Each dragged pixel turns the model 2 degrees. For example, dx = 10 adds 20 degrees of yaw.
     * Yaw is kept within ±360 by the remainder, which keeps its sign, and pitch is clamped to ±80.
     */
    @Override
    public boolean m_7979_(double x, double y, int button, double dx, double dy) {
        if (rotating && button == 0) {
            yaw = (yaw + (float) dx * 2.0F) % 360.0F;
            pitch = Mth.m_14036_(pitch + (float) dy * 2.0F, -80.0F, 80.0F);
            return true;
        }
        return super.m_7979_(x, y, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        if (button == 0 && rotating) {
            rotating = false;
            return true;
        }
        return super.m_6348_(x, y, button);
    }

    /**
     * Maps machine indices 0 to 8 to their block items and throws for any other index. render uses
     * the same index to pick the title from EncyclopediaContents.MACHINES.
     */
    static ItemStack stack(int index) {
        Block block = switch (index) {
            case 0 -> ModBlocks.PORTAL_GUN_WORKBENCH.get();
            case 1 -> ModBlocks.COMPACT_PARTICLE_ACCELERATOR.get();
            case 2 -> ModBlocks.QUANTUM_LIQUEFIER.get();
            case 3 -> ModBlocks.PORTAL_FLUID_SYNTHESIZER.get();
            case 4 -> ModBlocks.BIOLOGICAL_REPLICATION_MIXER.get();
            case 5 -> ModBlocks.EMBRYONIC_SYNTHESIZER.get();
            case 6 -> ModBlocks.PHOENIX_GROWTH_VAT.get();
            case 7 -> ModBlocks.CELLULAR_DEVELOPMENT_RAY.get();
            case 8 -> ModBlocks.CLONE_VAT.get();
            default -> throw new IllegalArgumentException("Unknown machine: " + index);
        };
        return new ItemStack(block);
    }

    /**
     * Centre and half-diagonal of the model's axis-aligned box. measure collects quads for the
     * null side and all six directions with a fixed seed. It reads the first three ints of each of
     * four vertices as float positions, with the stride taken as a quarter of the vertex data. A
     * model with no quads gets centre 0.5 and radius 1. The radius has a floor of 0.01 so the
     * scale division in renderMachine stays finite. A full cube gives centre 0.5 and radius ≈
     * 0.866.
     */
    private record Bounds(double x, double y, double z, double radius) {
        static Bounds measure(BakedModel model) {
            double[] min = {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
            double[] max = {Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY};
            for (int face = -1; face < 6; face++) {
                List<BakedQuad> quads = model.m_213637_(null,
                        face < 0 ? null : Direction.values()[face], RandomSource.m_216335_(0L));
                for (BakedQuad quad : quads) {
                    int[] vertices = quad.m_111303_();
                    int stride = vertices.length / 4;
                    for (int vertex = 0; vertex < 4; vertex++) {
                        for (int axis = 0; axis < 3; axis++) {
                            float value = Float.intBitsToFloat(
                                    vertices[vertex * stride + axis]);
                            min[axis] = Math.min(min[axis], value);
                            max[axis] = Math.max(max[axis], value);
                        }
                    }
                }
            }
            // Every axis is updated together, so an infinite min[0] means no vertex was seen at
            // all.
            if (!Double.isFinite(min[0])) {
                return new Bounds(0.5, 0.5, 0.5, 1.0);
            }
            double dx = max[0] - min[0];
            double dy = max[1] - min[1];
            double dz = max[2] - min[2];
            return new Bounds(
                    (min[0] + max[0]) / 2.0,
                    (min[1] + max[1]) / 2.0,
                    (min[2] + max[2]) / 2.0,
                    Math.max(0.01, Math.sqrt(dx * dx + dy * dy + dz * dz) / 2.0));
        }
    }
}
