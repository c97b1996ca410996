// Stand-in for the Minecraft 1.20.1 API (ServerPlayer), written for this mod only.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final ServerPlayerGameMode gameMode;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        this.f_8924_ = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public ServerLevel serverLevel() { return (ServerLevel) m_9236_(); }
    public ServerLevel m_284548_() { return serverLevel(); }

    @Override
    public MinecraftServer getServer() { return f_8924_; }

    public boolean setGameMode(GameType type) { return gameMode.changeGameModeForPlayer(type); }

    @Override
    public boolean m_5833_() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public boolean m_7500_() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    /** closeContainer: as by ClientboundContainerClosePacket, this client drops the menu's screen too. */
    @Override
    public void closeContainer() {
        AbstractContainerMenu menu = currentMenu();
        super.closeContainer();
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.m_91087_();
        if (menu != null && client.serverPlayer == this && client.f_91080_
                instanceof net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?> screen
                && screen.m_6262_().f_38840_ == menu.f_38840_) {
            client.m_91152_(null);
        }
    }

    /** Vanilla teleportTo: within the level, or into another level's entity list. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            m_9236_().removeEntityInternal(this);
            setLevel(level);
            level.m_7967_(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        teleportTo(level, x, y, z, yRot, xRot);
    }

    @Override
    public Entity m_5489_(ServerLevel destination) {
        teleportTo(destination, getX(), getY(), getZ(), getYRot(), getXRot());
        return this;
    }

    /** Level tick: the menu's changes go to the client; the player proper runs in doTick. */
    @Override
    public void m_8119_() {
        AbstractContainerMenu menu = currentMenu();
        if (menu != null) menu.m_38946_();
    }

    /** Host-internal: the player's tick proper, run by MinecraftServer.tick after the levels. */
    public void doTick() {
        super.m_8119_();
    }

    /** Vanilla ServerPlayer.die after the death event: the inventory falls out. */
    @Override
    protected void dropOnDeath(DamageSource source) {
        for (int i = 0; i < m_150109_().getContainerSize(); i++) {
            ItemStack stack = m_150109_().getItem(i);
            if (!stack.m_41619_()) m_7197_(stack, true, false);
        }
        m_150109_().clearContent();
    }
}
