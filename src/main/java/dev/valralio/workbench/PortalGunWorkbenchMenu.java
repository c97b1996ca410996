/*
 * Implements the workbench container, where one slot list serves two separate jobs: servicing a
 * portal gun by removing or loading its flask, and crafting portal guns from a 3x2 grid. The input
 * containers report changes to slotsChanged, which recomputes the matching result. The service
 * result is a preview derived from the gun and flask inputs, while the craft result is filled from
 * the recipe manager on the server only. Taking the service result applies its operation to the
 * inputs, and closing the menu returns the input items to the player.
 */
package dev.valralio.workbench;

import dev.valralio.item.PortalFlaskItem;
import dev.valralio.item.PortalGunItem;
import dev.valralio.registry.ModBlocks;
import dev.valralio.registry.ModItems;
import dev.valralio.registry.ModMenus;

import java.util.Optional;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Combined crafting and servicing container for the portal gun workbench.
 *
 * Slot layout:
 *
 * - Slots 0-1 (gun / portal flask inputs, one item each) and slot 2
 *   (service output): removing the flask from a gun, or loading a flask
 *   into an empty gun.
 * - Slots 3-8 (3x2 crafting grid) and slot 9 (craft result): only recipes
 *   that produce a portal gun are offered, and the gun comes out without a
 *   flask.
 * - Slots 10 and up: the player inventory and hotbar.
 */
public final class PortalGunWorkbenchMenu extends AbstractContainerMenu {
    public static final int GUN_SLOT = 0;
    public static final int FLASK_SLOT = 1;
    public static final int SERVICE_RESULT_SLOT = 2;

    private static final int CRAFT_START = 3;
    private static final int CRAFT_RESULT_SLOT = 9;
    private static final int PLAYER_START = 10;

    /**
     * On the server this holds the level and block position, while the client constructor passes
     * an access with no position.
     */
    private final ContainerLevelAccess access;
    private final Player owner;
    /**
     * Re-entrancy guard for updateServiceResult.
     */
    private boolean updating;

    /**
     * Overriding the change hook makes each write that marks the gun or flask slot changed call
     * slotsChanged, which rebuilds the service preview.
     */
    private final SimpleContainer serviceInputs = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            PortalGunWorkbenchMenu.this.m_6199_(this);
        }
    };
    private final ResultContainer serviceResult = new ResultContainer();
    /**
     * Passing the menu makes edits to the grid call slotsChanged, which refreshes the craft
     * result.
     */
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 2);
    private final ResultContainer craftResult = new ResultContainer();

    /**
     * Client-side constructor; reads and discards the block position sent
     * with the open packet.
     */
    public PortalGunWorkbenchMenu(int containerId, Inventory inventory, FriendlyByteBuf data) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
        data.m_130135_();
    }

    public PortalGunWorkbenchMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(ModMenus.PORTAL_GUN_WORKBENCH.get(), containerId);
        this.access = access;
        this.owner = inventory.f_35978_;

        // The order of addition fixes the indices used by the constants and by quick move: 0 gun,
        // 1 flask, 2 service result, 3-8 grid, 9 craft result, 10-36 main inventory and 37-45
        // hotbar.
        m_38897_(new Slot(serviceInputs, GUN_SLOT, 20, 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.PORTAL_GUN.get());
            }

            @Override
            public int m_6641_() {
                // A limit of one keeps each service operation working on a single gun.
                return 1;
            }
        });
        m_38897_(new Slot(serviceInputs, FLASK_SLOT, 56, 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(ModItems.PORTAL_FLASK.get());
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        m_38897_(new Slot(serviceResult, 0, 264, 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // The result slot only gives items out, so nothing can be placed into it.
                return false;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                ItemStack gun = serviceInputs.m_8020_(GUN_SLOT);
                ItemStack flask = serviceInputs.m_8020_(FLASK_SLOT);
                // The taken stack shows which operation happened, and both cases are checked again
                // against the current inputs rather than trusting the preview.
                boolean removingFlask = stack.m_150930_(ModItems.PORTAL_FLASK.get())
                        && gun.m_150930_(ModItems.PORTAL_GUN.get())
                        && PortalGunItem.hasFlask(gun)
                        && flask.m_41619_();
                boolean chargingGun = stack.m_150930_(ModItems.PORTAL_GUN.get())
                        && gun.m_150930_(ModItems.PORTAL_GUN.get())
                        && !PortalGunItem.hasFlask(gun)
                        && flask.m_150930_(ModItems.PORTAL_FLASK.get());

                if (removingFlask) {
                    // When removing, the gun stays in its slot with its flask flag cleared, and
                    // writing it back marks the inputs changed.
                    PortalGunItem.setHasFlask(gun, false);
                    serviceInputs.m_6836_(GUN_SLOT, gun);
                } else if (chargingGun) {
                    // Consume both inputs for a charge operation.
                    serviceInputs.m_8016_(GUN_SLOT);
                    serviceInputs.m_8016_(FLASK_SLOT);
                }
                // Clears the old preview, recomputes it from the new inputs, then pushes the
                // change to the client.
                serviceResult.m_6836_(0, ItemStack.f_41583_);
                updateServiceResult();
                PortalGunWorkbenchMenu.this.m_38946_();
                super.m_142406_(player, stack);
            }
        });

        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 3; col++) {
                // The grid is row-major: column c of row r maps to container index c + r * 3.
                m_38897_(new Slot(craftSlots, col + row * 3, 20 + col * 18, 124 + row * 18));
            }
        }

        m_38897_(new ResultSlot(inventory.f_35978_, craftSlots, craftResult,
                0, 88, 133));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9-35 fill three rows of nine, and the hotbar indices 0-8
                // go in the row below.
                m_38897_(new Slot(inventory, col + row * 9 + 9,
                        126 + col * 18, 124 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 126 + col * 18, 182));
        }

        // Fills both results for whatever the containers hold when the menu is built.
        updateServiceResult();
        updateCraftingResult();
    }

    /**
     * Returns the charged gun while a charge is previewed, otherwise the gun in the input slot,
     * which may be empty.
     */
    public ItemStack previewGun() {
        ItemStack result = serviceResult.m_8020_(0);
        if (result.m_150930_(ModItems.PORTAL_GUN.get())) {
            return result;
        }
        return serviceInputs.m_8020_(GUN_SLOT);
    }

    private void updateServiceResult() {
        if (updating) {
            return;
        }
        updating = true;
        ItemStack gun = serviceInputs.m_8020_(GUN_SLOT);
        ItemStack flask = serviceInputs.m_8020_(FLASK_SLOT);
        ItemStack result = ItemStack.f_41583_;

        if (gun.m_150930_(ModItems.PORTAL_GUN.get())) {
            // Example: a gun holding its flask with 7 remaining shots, plus an empty flask slot,
            // previews a flask with 7 shots. A flaskless gun plus a flask with 12 shots previews a
            // one-item copy of the gun holding a flask with 12 shots. Any other combination leaves
            // the result empty.
            if (PortalGunItem.hasFlask(gun) && flask.m_41619_()) {
                result = new ItemStack(ModItems.PORTAL_FLASK.get());
                PortalFlaskItem.setShots(result, PortalGunItem.remainingShots(gun));
            } else if (!PortalGunItem.hasFlask(gun) && flask.m_150930_(ModItems.PORTAL_FLASK.get())) {
                // Working on a copy leaves the input gun unchanged until the result is taken.
                result = gun.m_41777_();
                result.m_41764_(1);
                PortalGunItem.setHasFlask(result, true);
                PortalGunItem.setRemainingShots(result, PortalFlaskItem.shots(flask));
            }
        }

        serviceResult.m_6836_(0, result);
        updating = false;
    }

    /**
     * Server side only: offers the matched crafting recipe's result if it is
     * a portal gun, with its flask removed; anything else leaves the result
     * slot empty.
     */
    private void updateCraftingResult() {
        // The client returns early and gets the result through the menu's slot sync.
        if (owner.m_9236_().f_46443_) {
            return;
        }
        Optional<CraftingRecipe> recipe = owner.m_9236_().m_7465_()
                .m_44015_(RecipeType.f_44107_, craftSlots, owner.m_9236_());
        if (recipe.isPresent()) {
            ItemStack result = recipe.get().m_5874_(craftSlots, owner.m_9236_().m_9598_());
            // A recipe whose output is not a portal gun, or no match at all, leaves the result
            // slot empty, so no other recipe can be crafted here.
            if (result.m_150930_(ModItems.PORTAL_GUN.get())) {
                PortalGunItem.setHasFlask(result, false);
                // Records the matched recipe on the result container alongside the item.
                craftResult.m_6029_(recipe.get());
                craftResult.m_6836_(0, result);
                m_38946_();
                return;
            }
        }
        craftResult.m_6836_(0, ItemStack.f_41583_);
        m_38946_();
    }

    @Override
    public void m_6199_(Container container) {
        // Dispatches by container identity, and only the two input containers trigger a recompute
        // here.
        if (container == serviceInputs) {
            updateServiceResult();
        }
        if (container == craftSlots) {
            updateCraftingResult();
        }
        super.m_6199_(container);
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the workbench block is still at the stored position and
        // the player is in range of it.
        return m_38889_(access, player, ModBlocks.PORTAL_GUN_WORKBENCH.get());
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Only the two input containers are emptied back to the player, since the result
        // containers hold derived items. With the client's positionless access this lambda does
        // not run.
        access.m_39292_((level, pos) -> {
            m_150411_(player, serviceInputs);
            m_150411_(player, craftSlots);
        });
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();

        // Results move into the player inventory filling from the end, so the hotbar is tried
        // first. onQuickCraft then handles the amount that was crafted.
        if (index == SERVICE_RESULT_SLOT || index == CRAFT_RESULT_SLOT) {
            if (!m_38903_(stack, PLAYER_START, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
            slot.m_40234_(stack, original);
        } else if (index >= PLAYER_START) {
            // From the player inventory, guns go only to slot 0, flasks only to slot 1, and
            // everything else into the grid. Each input slot takes one item, so a stack of 5
            // flasks moves 1 and keeps 4.
            if (stack.m_150930_(ModItems.PORTAL_GUN.get())) {
                if (!m_38903_(stack, GUN_SLOT, FLASK_SLOT, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (stack.m_150930_(ModItems.PORTAL_FLASK.get())) {
                if (!m_38903_(stack, FLASK_SLOT, SERVICE_RESULT_SLOT, false)) {
                    return ItemStack.f_41583_;
                }
            } else if (!m_38903_(stack, CRAFT_START, CRAFT_RESULT_SLOT, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, PLAYER_START, f_38839_.size(), false)) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved, and the empty return signals that to the caller.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        // onTake gets the copy from before the move, so the service result slot still sees which
        // item was taken and applies that operation to the inputs.
        slot.m_142406_(player, original);
        return original;
    }
}
