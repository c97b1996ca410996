/*
 * Carries one portal gun request from client to server, written field by field in a fixed order
 * that decode reads back in the same order. On the server, handle queues its work, finds the
 * sender, picks a hand from the hand byte and goes on only if the stack held there is the portal
 * gun item. The action code then picks one WaypointData operation on that stack, and unknown codes
 * change nothing. Two further calls on the player follow the switch, except when ADD returns
 * early.
 */
package dev.valralio.network;

import dev.valralio.item.WaypointData;
import dev.valralio.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * One client-to-server packet drives every Portal Gun interaction; the
 * action field selects the operation and the server validates it.
 */
public record PortalGunActionPacket(int hand, int action, int index, int distance, String name, int color, int x,
                                    int y, int z, boolean coordinates) {
    /**
     * Action codes sent in the action field and matched by handle's switch, so sender and receiver
     * must agree on every value.
     */
    public static final int ADD = 0;
    public static final int SELECT = 1;
    public static final int DELETE = 2;
    public static final int SET_DISTANCE = 3;
    public static final int EDIT = 4;
    public static final int SET_COORDINATE_SAVING = 5;

    /**
     * Field order and widths here must match decode exactly, or every later field is misread; hand
     * and action go out as single bytes, so a value such as 200 comes back as -56.
     */
    public static void encode(PortalGunActionPacket packet, FriendlyByteBuf buffer) {
        buffer.writeByte(packet.hand);
        buffer.writeByte(packet.action);
        buffer.m_130130_(packet.index);
        buffer.m_130130_(packet.distance);
        // The limit of 32 given here is the same 32 that decode passes when reading the name.
        buffer.m_130072_(packet.name, 32);
        buffer.writeInt(packet.color);
        buffer.writeInt(packet.x);
        buffer.writeInt(packet.y);
        buffer.writeInt(packet.z);
        buffer.writeBoolean(packet.coordinates);
    }

    /**
     * Java evaluates the arguments left to right, so the reads run in component order, mirroring
     * encode.
     */
    public static PortalGunActionPacket decode(FriendlyByteBuf buffer) {
        return new PortalGunActionPacket(buffer.readByte(), buffer.readByte(), buffer.m_130242_(),
                buffer.m_130242_(), buffer.m_130136_(32), buffer.readInt(), buffer.readInt(),
                buffer.readInt(), buffer.readInt(), buffer.readBoolean());
    }

    public static void handle(PortalGunActionPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The lambda runs later on the queued work path, while setPacketHandled below is called
        // straight away.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // Re-read the item from the player's hand rather than trusting
            // the client, and only act if it really is a portal gun.
            InteractionHand interactionHand = packet.hand == 0
                    ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            // The hand is MAIN_HAND only for hand 0; any other value, such as 1 or 7, reads the
            // off hand.
            ItemStack gun = player.m_21120_(interactionHand);
            if (!gun.m_150930_(ModItems.PORTAL_GUN.get())) return;
            switch (packet.action) {
                case ADD -> {
                    // Once the count reaches MAX_WAYPOINTS the add is dropped, and the return also
                    // skips the two calls after the switch.
                    if (WaypointData.all(gun).size() >= WaypointData.MAX_WAYPOINTS) return;
                    String cleanName = packet.name.strip();
                    // A blank or whitespace-only name gets a numbered default: with two waypoints
                    // saved it becomes "Location 3".
                    if (cleanName.isEmpty()) cleanName = "Location " + (WaypointData.all(gun).size() + 1);
                    BlockPos position = packet.coordinates
                            ? new BlockPos(packet.x, packet.y, packet.z) : player.m_20183_();
                    // Only client-supplied coordinates are height-checked: y must be at least the
                    // first bound and below the second, so y equal to the second bound is
                    // rejected.
                    if (packet.coordinates && (packet.y < player.m_9236_().m_141937_()
                            || packet.y >= player.m_9236_().m_151558_())) return;
                    WaypointData.add(gun, new WaypointData.Waypoint(cleanName,
                            player.m_9236_().m_46472_(), position, player.m_6350_(), packet.color));
                }
                // SELECT, DELETE and SET_DISTANCE pass index or distance through with no check
                // here.
                case SELECT -> WaypointData.select(gun, packet.index);
                case DELETE -> WaypointData.remove(gun, packet.index);
                case SET_DISTANCE -> WaypointData.setPortalDistance(gun, packet.distance);
                case EDIT -> {
                    String cleanName = packet.name.strip();
                    // An EDIT with a blank name is ignored as a whole, so the color cannot change
                    // without a non-blank name.
                    if (!cleanName.isEmpty()) WaypointData.edit(gun, packet.index, cleanName, packet.color);
                }
                case SET_COORDINATE_SAVING -> WaypointData.setCoordinateSaving(gun, packet.coordinates);
                default -> {
                }
            }
            player.m_150109_().m_6596_();
            player.f_36096_.m_38946_();
        });
        context.setPacketHandled(true);
    }
}
