// Stand-in for the Minecraft 1.20.1 API (EntityModelSet), written for this mod only.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart.Cube;

// Bakes the vanilla layer definitions the mod asks for (player wide/slim and its armour).
public class EntityModelSet {
    public EntityModelSet() {
    }

    // bakeLayer(location): a fresh part tree each call, as vanilla
    public ModelPart m_171103_(ModelLayerLocation location) {
        if (location.equals(ModelLayers.f_171162_)) {
            return player(false);
        }
        if (location.equals(ModelLayers.f_171166_)) {
            return player(true);
        }
        if (location.equals(ModelLayers.f_171164_)) {
            return humanoid(0.5F);
        }
        if (location.equals(ModelLayers.f_171165_)) {
            return humanoid(1.0F);
        }
        // Only these four layers can be baked, from shapes fixed in code; Minecraft looks up any
        // layer's definition loaded on resource reload and throws this exception only when that
        // definition is missing.
        throw new IllegalArgumentException("No model for layer " + location);
    }

    private static Map<String, ModelPart> humanoidParts(float grow) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        parts.put("head", part(0, 0, 0, Cube.box(-4, -8, -4, 8, 8, 8, grow)));
        parts.put("hat", part(0, 0, 0, Cube.box(-4, -8, -4, 8, 8, 8, grow + 0.5F)));
        parts.put("body", part(0, 0, 0, Cube.box(-4, 0, -2, 8, 12, 4, grow)));
        parts.put("right_arm", part(-5, 2, 0, Cube.box(-3, -2, -2, 4, 12, 4, grow)));
        parts.put("left_arm", part(5, 2, 0, Cube.box(-1, -2, -2, 4, 12, 4, grow)));
        parts.put("right_leg", part(-1.9F, 12, 0, Cube.box(-2, 0, -2, 4, 12, 4, grow)));
        parts.put("left_leg", part(1.9F, 12, 0, Cube.box(-2, 0, -2, 4, 12, 4, grow)));
        return parts;
    }

    private static ModelPart humanoid(float grow) {
        return new ModelPart(List.of(), humanoidParts(grow));
    }

    private static ModelPart player(boolean slim) {
        Map<String, ModelPart> parts = humanoidParts(0.0F);
        parts.put("ear", part(0, 0, 0, Cube.box(-3, -6, -1, 6, 6, 1, 0)));
        parts.put("cloak", part(0, 0, 0, Cube.box(-5, 0, -1, 10, 16, 1, 0)));
        if (slim) {
            parts.put("left_arm", part(5, 2.5F, 0, Cube.box(-1, -2, -2, 3, 12, 4, 0)));
            parts.put("right_arm", part(-5, 2.5F, 0, Cube.box(-2, -2, -2, 3, 12, 4, 0)));
            parts.put("left_sleeve", part(5, 2.5F, 0, Cube.box(-1, -2, -2, 3, 12, 4, 0.25F)));
            parts.put("right_sleeve", part(-5, 2.5F, 0, Cube.box(-2, -2, -2, 3, 12, 4, 0.25F)));
        } else {
            parts.put("left_sleeve", part(5, 2, 0, Cube.box(-1, -2, -2, 4, 12, 4, 0.25F)));
            parts.put("right_sleeve", part(-5, 2, 0, Cube.box(-3, -2, -2, 4, 12, 4, 0.25F)));
        }
        parts.put("left_pants", part(1.9F, 12, 0, Cube.box(-2, 0, -2, 4, 12, 4, 0.25F)));
        parts.put("right_pants", part(-1.9F, 12, 0, Cube.box(-2, 0, -2, 4, 12, 4, 0.25F)));
        parts.put("jacket", part(0, 0, 0, Cube.box(-4, 0, -2, 8, 12, 4, 0.25F)));
        return new ModelPart(List.of(), parts);
    }

    private static ModelPart part(float x, float y, float z, Cube cube) {
        ModelPart part = new ModelPart(List.of(cube), Map.of());
        part.setPos(x, y, z);
        return part;
    }
}
