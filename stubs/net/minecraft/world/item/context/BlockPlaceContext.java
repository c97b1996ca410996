// Stand-in for the Minecraft 1.20.1 API (BlockPlaceContext), written for this mod only.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;

    // Host-internal: pos is where the block goes (the clicked block's neighbour on clickedFace).
    public BlockPlaceContext(Level level, Player player, InteractionHand hand, ItemStack stack,
                             BlockPos pos, Direction clickedFace) {
        // The hand and clicked face are dropped here, unlike vanilla, whose context keeps both and
        // answers them through getHand and getClickedFace.
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
    }

    public Level m_43725_() {
        return level;
    }

    public BlockPos m_8083_() {
        return pos;
    }

    public Direction getHorizontalDirection() {
        return player == null ? Direction.NORTH : player.m_6350_();
    }

    public Direction m_8125_() {
        return getHorizontalDirection();
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return stack;
    }
}
