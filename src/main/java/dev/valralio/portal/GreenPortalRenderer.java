/*
 * Draws the portal block entity through GeckoLib using GreenPortalModel. Horizontal portals are
 * turned to face their direction, while floor and ceiling portals are shifted vertically instead
 * of rotated.
 */
package dev.valralio.portal;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public final class GreenPortalRenderer extends GeoBlockRenderer<GreenPortalBlockEntity> {
    /**
     * A 1/1024-block nudge that keeps floor and ceiling portals just off the neighbouring face,
     * making the offsets -0.75 + 0.0009765625 and 0.6875 - 0.0009765625.
     */
    private static final double SURFACE_INSET = 1.0D / 1024.0D;
    private static final double FLOOR_OFFSET = -0.75D + SURFACE_INSET;
    private static final double CEILING_OFFSET = 0.6875D - SURFACE_INSET;

    public GreenPortalRenderer(BlockEntityRendererProvider.Context context) {
        super(new GreenPortalModel());
    }

    @Override
    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        // NORTH needs no turn, and the other horizontal facings rotate about Y; UP and DOWN get
        // only a vertical shift, with their tilt coming from the orientation animations.
        switch (facing) {
            case SOUTH -> poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            case WEST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            case EAST -> poseStack.m_252781_(Axis.f_252436_.m_252977_(270.0F));
            case UP -> poseStack.m_85837_(0.0D, FLOOR_OFFSET, 0.0D);
            case DOWN -> poseStack.m_85837_(0.0D, CEILING_OFFSET, 0.0D);
            default -> {
            }
        }
    }

    @Override
    public RenderType getRenderType(GreenPortalBlockEntity portal, ResourceLocation texture,
            @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }
}
