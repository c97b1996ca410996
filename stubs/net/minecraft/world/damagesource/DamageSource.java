// Stand-in for the Minecraft 1.20.1 API (DamageSource), written for this mod only.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible (the player for a player's attack or shot). */
    public Entity m_7639_() { return causingEntity; }

    public Entity getDirectEntity() { return directEntity; }

    public String getMsgId() { return msgId; }
}
