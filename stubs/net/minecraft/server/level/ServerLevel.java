// Stand-in for the Minecraft 1.20.1 API (ServerLevel), written for this mod only.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    /** The particle of one sendParticles call, kept for tests and runs. */
    public record SentParticles(ParticleOptions particle) {}

    private final MinecraftServer server;
    public final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public Entity m_8791_(UUID uuid) {
        for (Entity entity : m_6249_(null, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), e -> uuid.equals(e.m_20148_()))) {
            if (!entity.isRemoved()) return entity;
        }
        return null;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(particle));
        // The packet reaches the client in this level: count 0 is one particle moving by (dx, dy, dz) * speed.
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.m_91087_();
        if (client.serverPlayer != null && client.serverPlayer.m_9236_() == this && client.f_91073_ != null) {
            if (count == 0) client.particleEngine.createParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
            for (int i = 0; i < count; i++) {
                client.particleEngine.createParticle(particle, x + f_46441_.m_188583_() * dx, y + f_46441_.m_188583_() * dy,
                        z + f_46441_.m_188583_() * dz, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed, f_46441_.m_188583_() * speed);
            }
        }
        // Returns the particle count, where the game returns how many players the packet went to.
        // Particles are made only for the local client's player in this level, not for every
        // player in range.
        return count;
    }
}
