/*
 * Keeps waypoints, a selected index, a coordinate-saving flag, a portal distance and a per-stack
 * UUID in one compound tag on an item stack. Each read decodes the waypoint list afresh from the
 * tag, and each write edits the tag in place. The selected index is moved by add and remove and
 * wrapped into range when it is read.
 */
package dev.valralio.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class WaypointData {
    /**
     * When the list already holds this many entries, add drops the oldest one (index 0) before
     * appending, so add never grows it past 64.
     */
    public static final int MAX_WAYPOINTS = 64;
    /**
     * Plain white RGB, used when a stored entry has no Color int.
     */
    public static final int DEFAULT_COLOR = 0xFFFFFF;
    private static final String ROOT = "ValraLio";

    private WaypointData() {
    }

    /**
     * The four-argument constructor fills in DEFAULT_COLOR.
     */
    public record Waypoint(String name, ResourceKey<Level> dimension, BlockPos pos, Direction facing, int color) {
        public Waypoint(String name, ResourceKey<Level> dimension, BlockPos pos, Direction facing) {
            this(name, dimension, pos, facing, DEFAULT_COLOR);
        }
    }

    /**
     * On the first call this stores a random UUID, and later calls return that same value, so even
     * a read can change the stack's tag.
     */
    public static UUID gunId(ItemStack stack) {
        CompoundTag root = stack.m_41698_(ROOT);
        if (!root.m_128403_("GunId")) {
            root.m_128362_("GunId", UUID.randomUUID());
        }
        return root.m_128342_("GunId");
    }

    public static List<Waypoint> all(ItemStack stack) {
        List<Waypoint> waypoints = new ArrayList<>();
        CompoundTag root = stack.m_41737_(ROOT);
        if (root == null) {
            return waypoints;
        }

        // If the key is absent, this yields an empty list, so a stack with a root tag but no
        // waypoints returns an empty result.
        ListTag list = root.m_128437_("Waypoints", Tag.TAG_COMPOUND);
        for (Tag uncastedTag : list) {
            CompoundTag tag = (CompoundTag) uncastedTag;
            // A dimension string that does not parse gives null, and that entry is skipped at the
            // check below rather than failing the whole read.
            ResourceLocation dimension = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
            Direction facing = Direction.m_122402_(tag.m_128461_("Facing"));
            // An unknown facing name, or up or down, becomes NORTH, so every decoded waypoint
            // faces a horizontal direction.
            if (facing == null || facing.m_122434_() == Direction.Axis.Y) {
                facing = Direction.NORTH;
            }
            // Masking keeps only the 24 RGB bits: a stored 0xFF123456 reads back as 0x123456.
            int color = tag.m_128425_("Color", Tag.TAG_INT) ? tag.m_128451_("Color") & 0xFFFFFF : DEFAULT_COLOR;
            if (dimension != null) {
                waypoints.add(new Waypoint(
                        tag.m_128461_("Name"),
                        ResourceKey.m_135785_(Registries.f_256858_, dimension),
                        new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")),
                        facing,
                        color));
            }
        }
        return waypoints;
    }

    /**
     * When the list is full at 64, the oldest entry is dropped, the new one is appended and
     * Selected is set to 63; otherwise the new last index is selected.
     */
    public static void add(ItemStack stack, Waypoint waypoint) {
        CompoundTag root = stack.m_41698_(ROOT);
        ListTag list = root.m_128437_("Waypoints", Tag.TAG_COMPOUND);
        if (list.size() >= MAX_WAYPOINTS) {
            list.remove(0);
        }

        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", waypoint.name());
        tag.m_128359_("Dimension", waypoint.dimension().m_135782_().toString());
        tag.m_128405_("X", waypoint.pos().m_123341_());
        tag.m_128405_("Y", waypoint.pos().m_123342_());
        tag.m_128405_("Z", waypoint.pos().m_123343_());
        tag.m_128359_("Facing", waypoint.facing().m_122433_());
        tag.m_128405_("Color", waypoint.color() & 0xFFFFFF);
        list.add(tag);
        // The list is put back because, when the key was absent, the fetched list is new and not
        // yet attached to the root.
        root.m_128365_("Waypoints", list);
        root.m_128405_("Selected", list.size() - 1);
    }

    public static Optional<Waypoint> selected(ItemStack stack) {
        List<Waypoint> waypoints = all(stack);
        if (waypoints.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(waypoints.get(selectedIndex(stack)));
    }

    /**
     * Returns -1 when there are no waypoints, which selected avoids by checking for an empty list
     * first. floorMod wraps any stored value into range: Selected 5 with 3 waypoints gives 2, and
     * -1 gives 2.
     */
    public static int selectedIndex(ItemStack stack) {
        int count = all(stack).size();
        if (count == 0) {
            return -1;
        }
        return Math.floorMod(stack.m_41698_(ROOT).m_128451_("Selected"), count);
    }

    public static void select(ItemStack stack, int index) {
        int count = all(stack).size();
        // An out-of-range index is ignored and leaves the stored selection unchanged.
        if (index < 0 || index >= count) {
            return;
        }
        stack.m_41698_(ROOT).m_128405_("Selected", index);
    }

    /**
     * The selection keeps pointing at the same entry when an earlier one is removed. With Selected
     * 3, removing index 1 gives 2. It is also clamped to the last index: with 3 entries and
     * Selected 2, removing index 2 gives 1.
     */
    public static void remove(ItemStack stack, int index) {
        CompoundTag root = stack.m_41698_(ROOT);
        ListTag list = root.m_128437_("Waypoints", Tag.TAG_COMPOUND);
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.remove(index);
        root.m_128365_("Waypoints", list);
        if (list.isEmpty()) {
            root.m_128405_("Selected", 0);
        } else {
            int selected = root.m_128451_("Selected");
            root.m_128405_("Selected", Math.min(index < selected ? selected - 1 : selected, list.size() - 1));
        }
    }

    /**
     * Only the name and colour change; position, dimension and facing keep their stored values. An
     * out-of-range index does nothing.
     */
    public static void edit(ItemStack stack, int index, String name, int color) {
        CompoundTag root = stack.m_41698_(ROOT);
        ListTag list = root.m_128437_("Waypoints", Tag.TAG_COMPOUND);
        if (index < 0 || index >= list.size()) {
            return;
        }
        CompoundTag tag = list.m_128728_(index);
        tag.m_128359_("Name", name);
        tag.m_128405_("Color", color & 0xFFFFFF);
        root.m_128365_("Waypoints", list);
    }

    public static boolean coordinateSaving(ItemStack stack) {
        return stack.m_41698_(ROOT).m_128471_("CoordinateSaving");
    }

    public static void setCoordinateSaving(ItemStack stack, boolean enabled) {
        stack.m_41698_(ROOT).m_128379_("CoordinateSaving", enabled);
    }

    public static int portalDistance(ItemStack stack) {
        CompoundTag root = stack.m_41698_(ROOT);
        // A missing value defaults to 6, and any stored value is clamped to 2..10 on read, so a
        // stored 15 reads as 10.
        int distance = root.m_128441_("PortalDistance") ? root.m_128451_("PortalDistance") : 6;
        return Math.max(2, Math.min(10, distance));
    }

    public static void setPortalDistance(ItemStack stack, int distance) {
        // Clamped on write too, so -3 is stored as 2.
        stack.m_41698_(ROOT).m_128405_("PortalDistance", Math.max(2, Math.min(10, distance)));
    }
}
