/*
 * On use, opens the encyclopedia book on the client and returns the held stack unchanged.
 */
package dev.valralio.item;

import dev.valralio.client.EncyclopediaBook;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class EncyclopediaItem extends Item {
    public EncyclopediaItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            // The nested supplier keeps the client-only book class from being touched unless the
            // client dist runs it.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> EncyclopediaBook::open);
        }
        // The result depends on f_46443_, so client and server calls report differently.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}
