// Stand-in for the Minecraft 1.20.1 API (RenderType), written for this mod only.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

// A render type is its name and texture (no shaders here); equal name and texture, equal type.
public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", null);
    private static final RenderType LIGHTNING = new RenderType("lightning", null);

    public final String name;
    public final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    // cutout()
    public static RenderType m_110463_() {
        return CUTOUT;
    }

    // translucent()
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    // lightning()
    public static RenderType m_110502_() {
        return LIGHTNING;
    }

    // entityTranslucent(texture)
    public static RenderType m_110473_(ResourceLocation texture) {
        // A new object each call, as at entityCutoutNoCull; Minecraft caches one per texture.
        return new RenderType("entity_translucent", texture);
    }

    // entityCutoutNoCull(texture)
    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    // Host-internal factory for the render types the host's own renderers use.
    public static RenderType named(String name, ResourceLocation texture) {
        return new RenderType(name, texture);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType type && type.name.equals(name) && Objects.equals(type.texture, texture);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + Objects.hashCode(texture);
    }
}
