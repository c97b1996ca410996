/*
 * Holds the client's current chip stack, which starts empty. set stores a copy, so later edits to
 * the caller's stack don't leak in.
 */
package dev.valralio.client;

import net.minecraft.world.item.ItemStack;

public final class ClientPlayerChipState {
    private static ItemStack chip = ItemStack.f_41583_;

    private ClientPlayerChipState() {
    }

    public static ItemStack get() {
        return chip;
    }

    public static void set(ItemStack value) {
        chip = value.m_41777_();
    }
}
