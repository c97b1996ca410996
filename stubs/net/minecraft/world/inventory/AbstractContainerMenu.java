// Stand-in for the Minecraft 1.20.1 API (AbstractContainerMenu), written for this mod only.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

// Members the mod uses under two names: the plain name holds the body, the obfuscated one
// delegates (or, for the hooks menus override, both delegate to each other), and the host and
// this class call the obfuscated name.
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    public final List<Slot> slots = new ArrayList<>();
    public final List<Slot> f_38839_ = slots;
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataRef> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    // Host-internal: the client's copy of this (server) menu; broadcastChanges writes into it.
    private AbstractContainerMenu clientCopy;

    private record DataRef(ContainerData data, int index) {
    }

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    // --- host-internal link to the client copy ---
    public void hostLinkClient(AbstractContainerMenu client) {
        this.clientCopy = client;
    }

    public AbstractContainerMenu hostClientCopy() {
        return clientCopy;
    }

    // --- building ---
    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }
    protected Slot m_38897_(Slot slot) { return addSlot(slot); }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            dataSlots.add(new DataRef(data, i));
        }
    }
    protected void m_38884_(ContainerData data) { addDataSlots(data); }

    protected static void checkContainerSize(Container container, int size) {
        int actual = container.m_6643_();
        if (actual < size) {
            throw new IllegalArgumentException("Container size " + actual + " is smaller than expected " + size);
        }
    }
    protected static void m_38869_(Container container, int size) { checkContainerSize(container, size); }

    protected static void m_38886_(ContainerData data, int count) {
        int actual = data.m_6499_();
        if (actual < count) {
            throw new IllegalArgumentException("Container data count " + actual + " is smaller than expected " + count);
        }
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    // --- hooks menus override (both names delegate to each other; each menu overrides one) ---
    public boolean stillValid(Player player) { return m_6875_(player); }
    public boolean m_6875_(Player player) { return stillValid(player); }

    public ItemStack quickMoveStack(Player player, int index) { return m_7648_(player, index); }
    public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); }

    public boolean clickMenuButton(Player player, int id) { return false; }
    public boolean m_6366_(Player player, int id) { return clickMenuButton(player, id); }

    public void m_6199_(Container container) {
        m_38946_();
    }

    // removed: the carried stack goes back to the player (inventory, else dropped).
    public void m_6877_(Player player) {
        // Minecraft drops the carried stack instead when the player is dead or disconnected.
        if (!player.m_9236_().f_46443_ && !carried.m_41619_()) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected void m_150411_(Player player, Container container) {
        // Always tries the inventory first; Minecraft drops every item when the player is dead or
        // disconnected.
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) giveBack(player, stack);
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D,
                true);
    }

    // --- carried stack ---
    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { this.carried = stack; }

    // --- data slots ---
    public void setData(int id, int value) {
        DataRef ref = dataSlots.get(id);
        ref.data().m_8050_(ref.index(), value);
    }

    // --- sync: copies slot items, carried stack and data values into the client's copy ---
    public void broadcastChanges() {
        // Unlike Minecraft, which sends changes as packets through the menu's synchronizer, this
        // copies them straight into the linked client menu; with no link, or one to itself,
        // nothing happens.
        AbstractContainerMenu client = clientCopy;
        if (client == null || client == this) return;
        int count = Math.min(slots.size(), client.slots.size());
        for (int i = 0; i < count; i++) {
            ItemStack server = slots.get(i).m_7993_();
            Slot clientSlot = client.slots.get(i);
            // Skipped when both slots use the very same container object, since they already show
            // the same items.
            if (clientSlot.container == slots.get(i).container) continue;
            if (!ItemStack.matches(server, clientSlot.m_7993_())) {
                clientSlot.m_5852_(server.m_41777_());
            }
        }
        if (!ItemStack.matches(carried, client.carried)) {
            client.carried = carried.m_41777_();
        }
        int dataCount = Math.min(dataSlots.size(), client.dataSlots.size());
        for (int i = 0; i < dataCount; i++) {
            DataRef ref = dataSlots.get(i);
            int value = ref.data().m_6413_(ref.index());
            DataRef clientRef = client.dataSlots.get(i);
            if (clientRef.data().m_6413_(clientRef.index()) != value) {
                client.setData(i, value);
            }
        }
    }
    public void m_38946_() { broadcastChanges(); }

    // --- moving stacks ---
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = slots.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = slot.getMaxStackSize(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = slots.get(i);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() && slot.m_5857_(stack)) {
                    int max = slot.getMaxStackSize(stack);
                    if (stack.m_41613_() > max) {
                        slot.m_5852_(stack.split(max));
                    } else {
                        slot.m_5852_(stack.split(stack.m_41613_()));
                    }
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        return moveItemStackTo(stack, start, end, reverse);
    }

    // --- clicks (host-internal entry point, vanilla name m_150399_ / clicked) ---
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Only QUICK_MOVE and PICKUP with button 0 or 1 do anything here; Minecraft also handles
        // swap, clone, throw, drag and collect-all clicks.
        if (clickType == ClickType.QUICK_MOVE && (button == 0 || button == 1)) {
            if (slotId < 0) return;
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.m_41619_()) {
                    if (primary) {
                        player.m_36176_(carried, true);
                        carried = ItemStack.f_41583_;
                    } else {
                        player.m_36176_(carried.split(1), true);
                    }
                }
                return;
            }
            if (slotId < 0) return;
            Slot slot = slots.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            ItemStack held = carried;
            // Minecraft first lets the held and slot items (such as bundles) and Forge listeners
            // take over the click; that step is skipped here.
            if (inSlot.m_41619_()) {
                if (!held.m_41619_()) {
                    carried = slot.safeInsert(held, primary ? held.m_41613_() : 1);
                }
            } else if (slot.mayPickup(player)) {
                if (held.m_41619_()) {
                    int amount = primary ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                    Optional<ItemStack> taken = slot.tryRemove(amount, Integer.MAX_VALUE, player);
                    taken.ifPresent(stack -> {
                        carried = stack;
                        slot.m_142406_(player, stack);
                    });
                } else if (slot.m_5857_(held)) {
                    if (ItemStack.m_150942_(inSlot, held)) {
                        carried = slot.safeInsert(held, primary ? held.m_41613_() : 1);
                    } else if (held.m_41613_() <= slot.getMaxStackSize(held)) {
                        carried = inSlot;
                        slot.setByPlayer(held);
                    }
                } else if (ItemStack.m_150942_(inSlot, held)) {
                    Optional<ItemStack> taken = slot.tryRemove(inSlot.m_41613_(),
                            held.m_41741_() - held.m_41613_(), player);
                    taken.ifPresent(stack -> {
                        held.m_41769_(stack.m_41613_());
                        slot.m_142406_(player, stack);
                    });
                }
            }
            slot.m_6654_();
        }
    }
}
