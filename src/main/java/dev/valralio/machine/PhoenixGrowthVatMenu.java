/*
 * Builds the vat's screen menu from the vat's three slots, the player's 36 inventory slots and two
 * synced integers: progress ticks and a completion flag. On the server, the ContainerData reads
 * these live from the block entity. On the client, it returns what vanilla data-slot syncing wrote
 * into syncedData. The buffer constructor looks up the vat at the sent position and falls back to
 * an empty three-slot SimpleContainer when none is found. Button 0 asks the vat to release its
 * clone.
 */
package dev.valralio.machine;

import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class PhoenixGrowthVatMenu extends AbstractContainerMenu {
    private final Container vat;
    private final ContainerData data;
    /**
     * Client-side copy of the synced values: index 0 is ticks and index 1 is 1 when complete.
     */
    private final int[] syncedData = new int[2];

    public PhoenixGrowthVatMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, findVat(inventory, buffer));
    }

    private static Container findVat(Inventory inventory, FriendlyByteBuf buffer) {
        // With the fallback container the menu can still be built, but stillValid is false for it,
        // so the screen closes.
        return inventory.player.level().getBlockEntity(buffer.readBlockPos()) instanceof PhoenixGrowthVatBlockEntity vat
            ? vat : new SimpleContainer(3);
    }

    public PhoenixGrowthVatMenu(int id, Inventory inventory, Container container) {
        super(ModMenus.PHOENIX_GROWTH_VAT.get(), id);
        // Throws if the container has fewer than three slots.
        checkContainerSize(container, 3);
        this.vat = container;
        this.data = new ContainerData() {
            @Override
            public int get(int index) {
                // Data slots are synced as shorts, and the 0 to 600 tick range fits. On the
                // client, or with the fallback container, the value comes from syncedData.
                if (vat instanceof PhoenixGrowthVatBlockEntity blockEntity
                    && blockEntity.getLevel() != null && !blockEntity.getLevel().isClientSide()) {
                    return index == 0 ? blockEntity.developmentTicks()
                        : (blockEntity.isDevelopmentComplete() ? 1 : 0);
                }
                return syncedData[index];
            }

            @Override
            public void set(int index, int value) {
                syncedData[index] = value;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        // Registering the data slots makes the server send changes in both values to the open
        // screen.
        addDataSlots(data);
        addSlot(new Slot(container, 0, 111, 45) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.VIABLE_EMBRYO.get());
            }
        });
        addSlot(new Slot(container, 1, 39, 45) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.PHOENIX_GROWTH_FLUID.get());
            }

            // One flask per slot, matching the one-item cap that the vat's setItem enforces.
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        addSlot(new Slot(container, 2, 183, 45) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.PHOENIX_GROWTH_FLUID.get());
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Player inventory indices 9 to 35 become menu slots 3 to 29 in three rows of nine, 18
        // pixels apart; the hotbar (indices 0 to 8) becomes menu slots 30 to 38, drawn below at
        // y=186.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 39 + col * 18, 128 + row * 18));
            }
        }
        for (int hotbar = 0; hotbar < 9; hotbar++) {
            addSlot(new Slot(inventory, hotbar, 39 + hotbar * 18, 186));
        }
    }

    public boolean hasEmbryo() { return vat.getItem(0).is(ModItems.VIABLE_EMBRYO.get()); }
    public boolean hasFluids() { return vat.getItem(1).is(ModItems.PHOENIX_GROWTH_FLUID.get()) && vat.getItem(2).is(ModItems.PHOENIX_GROWTH_FLUID.get()); }
    /**
     * Ranges from 0 to 600 as the vat counts rays.
     */
    public int progress() { return data.get(0); }
    public boolean complete() { return data.get(1) != 0; }

    @Override
    public boolean clickMenuButton(Player player, int button) {
        // Only button id 0 is handled, and it returns false when the menu wraps the fallback
        // container.
        return button == 0 && vat instanceof PhoenixGrowthVatBlockEntity blockEntity && blockEntity.releaseClone(player);
    }

    @Override
    public boolean stillValid(Player player) {
        return vat instanceof PhoenixGrowthVatBlockEntity blockEntity && Container.stillValidBlockEntity(blockEntity, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Vat slots 0 to 2 move into the player slots, filled from the end with the hotbar first,
        // since reverse is true.
        if (index < 3) {
            if (!moveItemStackTo(stack, 3, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if (stack.is(ModItems.VIABLE_EMBRYO.get())) {
            if (!moveItemStackTo(stack, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Items other than embryos and fluid are not moved between player inventory and
            // hotbar; returning EMPTY leaves them in place.
            if (!stack.is(ModItems.PHOENIX_GROWTH_FLUID.get())) {
                return ItemStack.EMPTY;
            }
            // Fluid fills slot 1, then slot 2, and each slot takes only one flask.
            if (!moveItemStackTo(stack, 1, 3, false)) {
                return ItemStack.EMPTY;
            }
        }
        // Returning the copy rather than EMPTY makes the caller repeat the move until nothing more
        // transfers.
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }
}
