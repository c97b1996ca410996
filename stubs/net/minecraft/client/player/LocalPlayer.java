// Stand-in for the Minecraft 1.20.1 API (LocalPlayer), written for this mod only.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

/** The client's own player: each client tick it mirrors its server player, as the game's packets would. */
public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
    }

    /** Host-internal: position, look, sneaking, health and inventory as the server has them. */
    public void mirror(ServerPlayer server) {
        moveTo(server.getX(), server.getY(), server.getZ(), server.getYRot(), server.getXRot());
        setShiftKeyDown(server.isShiftKeyDown());
        setHealth(server.getHealth());
        m_150110_().f_35937_ = server.m_150110_().f_35937_;
        Inventory from = server.m_150109_(), to = m_150109_();
        to.selected = from.selected;
        for (int i = 0; i < from.getContainerSize(); i++) {
            to.setItem(i, from.getItem(i).m_41777_());
        }
    }
}
