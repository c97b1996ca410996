// Stand-in for the Minecraft 1.20.1 API (HumanoidModel), written for this mod only.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    // head, hat, body, rightArm, leftArm, rightLeg, leftLeg
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        this(root, RenderType::m_110458_);
    }

    public HumanoidModel(ModelPart root, Function<ResourceLocation, RenderType> renderType) {
        super(renderType);
        this.f_102808_ = root.getChild("head");
        this.f_102809_ = root.getChild("hat");
        this.f_102810_ = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.f_102813_ = root.getChild("right_leg");
        this.f_102814_ = root.getChild("left_leg");
    }

    protected List<ModelPart> headParts() {
        return List.of(f_102808_);
    }

    protected List<ModelPart> bodyParts() {
        return List.of(f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    // setAllVisible(visible)
    public void m_8009_(boolean visible) {
        for (ModelPart part : headParts()) {
            part.visible = visible;
        }
        for (ModelPart part : bodyParts()) {
            part.visible = visible;
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        if (f_102610_) {
            // as AgeableListModel: a 3/4 head and a half-size body standing on the same ground
            pose.m_85836_();
            pose.m_85841_(0.75F, 0.75F, 0.75F);
            pose.m_252880_(0.0F, 1.0F, 0.0F);
            for (ModelPart part : headParts()) {
                part.render(pose, consumer, light, overlay, red, green, blue, alpha);
            }
            pose.m_85849_();
            pose.m_85836_();
            pose.m_85841_(0.5F, 0.5F, 0.5F);
            pose.m_252880_(0.0F, 1.5F, 0.0F);
            for (ModelPart part : bodyParts()) {
                part.render(pose, consumer, light, overlay, red, green, blue, alpha);
            }
            pose.m_85849_();
            return;
        }
        for (ModelPart part : headParts()) {
            part.render(pose, consumer, light, overlay, red, green, blue, alpha);
        }
        for (ModelPart part : bodyParts()) {
            part.render(pose, consumer, light, overlay, red, green, blue, alpha);
        }
    }
}
