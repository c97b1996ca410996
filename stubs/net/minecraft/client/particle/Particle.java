// Stand-in for the Minecraft 1.20.1 API (Particle), written for this mod only.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public abstract class Particle {
    protected final ClientLevel level;
    protected double x;
    protected double y;
    protected double z;
    protected boolean onGround;
    // xd, yd, zd
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    // hasPhysics
    protected boolean f_107219_ = true;
    // age, lifetime, gravity, friction
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98F;
    // alpha
    protected float f_107230_ = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = (int) (4.0F / (level.f_46441_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    // tick()
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        move(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (onGround) {
            f_107215_ *= 0.7F;
            f_107217_ *= 0.7F;
        }
    }

    // With physics a particle stops on the first solid block below it.
    private void move(double dx, double dy, double dz) {
        onGround = false;
        if (f_107219_ && dy < 0.0 && !level.m_8055_(BlockPos.m_274561_(x, y + dy, z)).m_60795_()) {
            dy = 0.0;
            f_107216_ = 0.0;
            onGround = true;
        }
        x += dx;
        y += dy;
        z += dz;
    }

    // setColor(r, g, b): no pixels, the colour is not kept
    public void m_107253_(float red, float green, float blue) {
    }

    // remove()
    public void m_107274_() {
        removed = true;
    }

    // isAlive()
    public boolean m_107276_() {
        return !removed;
    }

    // getLightColor(partialTick)
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    // getRenderType()
    public abstract ParticleRenderType m_7556_();
}
