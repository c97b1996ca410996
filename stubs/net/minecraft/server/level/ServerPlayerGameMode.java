// Stand-in for the Minecraft 1.20.1 API (ServerPlayerGameMode), written for this mod only.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameType; }

    /** Vanilla changeGameModeForPlayer: switches mode and sets the abilities it grants. */
    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        Abilities abilities = player.m_150110_();
        abilities.f_35937_ = type == GameType.CREATIVE;
        return true;
    }
}
