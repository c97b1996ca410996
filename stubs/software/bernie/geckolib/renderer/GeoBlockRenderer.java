// Stand-in for the GeckoLib 4 API (GeoBlockRenderer), written for this mod only.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

// Each render runs the animatable's controllers once (the animations a frame would play), places the
// block's pose and asks for the model's buffer. No geometry: the geo model files are not read.
public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    /**
     * partialTick reaches only getRenderType, and light and overlay go unused, whereas GeckoLib
     * uses them to draw the model.
     */
    @Override
    public void m_6922_(T animatable, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        animatable.getAnimatableInstanceCache().getManagerForId(animatable.m_58899_().m_121878_()).animate();
        pose.m_85836_();
        pose.m_85837_(0.5, 0.0, 0.5);
        rotateBlock(getFacing(animatable), pose);
        RenderType type = getRenderType(animatable, model.getTextureResource(animatable), buffers, partialTick);
        if (type != null) {
            buffers.m_6299_(type);
        }
        pose.m_85849_();
    }

    protected Direction getFacing(T animatable) {
        BlockState state = animatable.m_58900_();
        if (state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
            return state.m_61143_(HorizontalDirectionalBlock.f_54117_);
        }
        if (state.m_61138_(BlockStateProperties.f_61372_)) {
            return state.m_61143_(BlockStateProperties.f_61372_);
        }
        return Direction.NORTH;
    }

    protected void rotateBlock(Direction facing, PoseStack poseStack) {
        switch (facing) {
            case SOUTH -> poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180)));
            case WEST -> poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(90)));
            case EAST -> poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(-90)));
            case UP -> poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(90)));
            case DOWN -> poseStack.m_252781_(new Quaternionf().rotationX((float) Math.toRadians(-90)));
            default -> {
            }
        }
    }

    public RenderType getRenderType(T animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource,
                                    float partialTick) {
        return RenderType.m_110458_(texture);
    }
}
