/*
 * Chip item whose behaviour depends on the role CloneChipData reports for the stack: stacks in the
 * clone or player role get a true result from m_5812_, the use method opens a CloneLinkMenu for
 * the holding hand, and the tooltip describes the current state. The menu opens only on the server
 * and only when m_6144_ is true for the player; otherwise use returns the stack untouched.
 */
package dev.valralio.item;

import dev.valralio.clone.CloneChipData;
import dev.valralio.clone.CloneLinkMenu;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class CloneIdentificationChipItem extends Item {
    public CloneIdentificationChipItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Either linked role gives true, and any stack in neither role gives false.
        return CloneChipData.isRole(stack, "clone") || CloneChipData.isRole(stack, "player");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When m_6144_ is false the method stops here with m_19098_, so nothing else happens on
        // that use.
        if (!player.m_6144_()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        // Only the server side with a ServerPlayer opens the menu. The hand is captured in the
        // menu factory and also written into the buffer that openScreen sends to the client, so
        // both sides build CloneLinkMenu for the same hand.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer,
                    new SimpleMenuProvider((id, inventory, p) -> new CloneLinkMenu(id, inventory, hand), Component.m_237113_("Clone Link Terminal")),
                    buffer -> buffer.m_130068_(hand));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The blank check runs first, and any stack that is neither blank nor in either role falls
        // through to the consumed line.
        if (CloneChipData.isBlank(stack)) {
            tooltip.add(Component.m_237113_("Right-click a new clone to assign; sneak-use to pair the second chip"));
        } else if (CloneChipData.isRole(stack, "clone")) {
            tooltip.add(Component.m_237113_("Clone-side chip — install beside the clone's head"));
        } else if (CloneChipData.isRole(stack, "player")) {
            tooltip.add(Component.m_237113_("Player-side respawn chip — install beside your head"));
        } else {
            tooltip.add(Component.m_237113_("Link consumed"));
        }
    }
}
