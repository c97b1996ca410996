/*
 * Draws a living animal inside a vat from the subject's saved tag data. It keeps one built Animal
 * and rebuilds it only when the level, the PhoenixSubjectType string or the tag's full text
 * changes. Each call then resets the animal's rotations and draws it at the given height, yaw and
 * scale.
 */
package dev.valralio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.valralio.clone.CloneSubjectData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

final class AnimalSpecimenRenderer {
    private Animal animal;
    private String type = "";
    private String fingerprint = "";
    private Level level;

    public void render(Level currentLevel, CompoundTag data, float partialTick, PoseStack pose, MultiBufferSource buffers,
                       int light, double y, float scale, float vatFrontYaw) {
        String requested = data.m_128461_("PhoenixSubjectType");
        // The whole tag's text is the change check, so editing any field, not just the type,
        // forces a rebuild.
        String requestedFingerprint = data.toString();
        if (animal == null || level != currentLevel || !requested.equals(type) || !requestedFingerprint.equals(fingerprint)) {
            animal = CloneSubjectData.createAnimal(currentLevel, data);
            type = requested;
            fingerprint = requestedFingerprint;
            level = currentLevel;
        }
        // A failed build leaves animal null, so the next call tries again.
        if (animal == null) {
            return;
        }
        animal.m_21557_(true);
        animal.m_20225_(true);
        animal.m_146922_(0.0F);
        animal.m_5616_(0.0F);
        animal.m_146926_(0.0F);
        pose.m_85836_();
        pose.m_85837_(0.5, y, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(vatFrontYaw));
        pose.m_85841_(scale, scale, scale);
        Minecraft.m_91087_().m_91290_().m_114384_(animal, 0.0, 0.0, 0.0, 0.0F, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
