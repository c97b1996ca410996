// Stand-in for the Minecraft 1.20.1 API (ParticleTypes), written for this mod only.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    // HAPPY_VILLAGER
    public static final SimpleParticleType f_123748_ = register("happy_villager", new SimpleParticleType(false));
    // ELECTRIC_SPARK
    public static final SimpleParticleType f_175830_ = register("electric_spark", new SimpleParticleType(true));
    // Host-internal: the type of DustParticleOptions.
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<DustParticleOptions>(false) { });

    private static <T extends ParticleType<?>> T register(String path, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", path), type);
        return type;
    }
}
