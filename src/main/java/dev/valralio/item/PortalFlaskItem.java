/*
 * Stores a flask's portal fluid count, capped at PortalGunItem.MAX_SHOTS, under the same
 * PortalShots key the gun uses. CustomModelData is kept in step with that count, so the stack's
 * model follows its fill level. New default stacks start at 0.
 */
package dev.valralio.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class PortalFlaskItem extends Item {
    private static final String SHOTS = "PortalShots";

    public PortalFlaskItem(Item.Properties properties) {
        super(properties);
    }

    public static int shots(ItemStack stack) {
        // A missing tag or key reads as 0, unlike the gun, where a missing key means full. Stored
        // values are clamped, so 70 reads as 50 and -3 as 0.
        return stack.m_41782_() && stack.m_41783_().m_128441_(SHOTS) ? Math.max(0, Math.min(PortalGunItem.MAX_SHOTS, stack.m_41783_().m_128451_(SHOTS))) : 0;
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        setShots(stack, 0);
        return stack;
    }

    public static void setShots(ItemStack stack, int shots) {
        int clamped = Math.max(0, Math.min(PortalGunItem.MAX_SHOTS, shots));
        stack.m_41784_().m_128405_(SHOTS, clamped);
        // Both keys are written together, and the model code comes from the clamped count rather
        // than the requested one.
        stack.m_41784_().m_128405_("CustomModelData", modelCode(clamped));
    }

    private static int modelCode(int shots) {
        // These are the same bands as PortalGunItem.modelCode: 0 or less gives 1, 1–7 give 2, 8–12
        // give 3, 13–19 give 4, 20–25 give 5, 26–37 give 6, 38–44 give 7 and anything higher gives
        // 8. For example, 20 gives 5.
        if (shots <= 0) {
            return 1;
        }
        if (shots <= 7) {
            return 2;
        }
        if (shots <= 12) {
            return 3;
        }
        if (shots <= 19) {
            return 4;
        }
        if (shots <= 25) {
            return 5;
        }
        if (shots <= 37) {
            return 6;
        }
        if (shots <= 44) {
            return 7;
        }
        return 8;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Portal fluid: " + shots(stack) + "/" + PortalGunItem.MAX_SHOTS).m_130940_(shots(stack) > 0 ? ChatFormatting.GREEN : ChatFormatting.RED));
    }
}
