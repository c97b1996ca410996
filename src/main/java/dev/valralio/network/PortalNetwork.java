/*
 * Creates the mod's single SimpleChannel and binds each packet class to a numeric discriminator
 * together with its encode, decode and handle methods. register has to run before any packet is
 * sent, and both sides must register the same classes under the same numbers, because the number
 * sent with a packet chooses the decoder on arrival.
 */
package dev.valralio.network;

import dev.valralio.ValraLio;

import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PortalNetwork {
    /**
     * The same string is offered as the version and accepted by exact equality on both sides, so a
     * peer with any other version string is refused.
     */
    private static final String VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ValraLio.id("main"), () -> VERSION, VERSION::equals, VERSION::equals);
    private PortalNetwork() {}
    /**
     * Discriminators run 0 to 7; renumbering or reordering them breaks the match with a peer that
     * still uses the old numbering while VERSION stays "1".
     */
    public static void register() {
        CHANNEL.registerMessage(0, PortalGunActionPacket.class,
                PortalGunActionPacket::encode, PortalGunActionPacket::decode, PortalGunActionPacket::handle);
        CHANNEL.registerMessage(1, CloneVatActionPacket.class,
                CloneVatActionPacket::encode, CloneVatActionPacket::decode, CloneVatActionPacket::handle);
        CHANNEL.registerMessage(2, CloneChipLinkPacket.class,
                CloneChipLinkPacket::encode, CloneChipLinkPacket::decode, CloneChipLinkPacket::handle);
        CHANNEL.registerMessage(3, PlayerChipSlotPacket.class,
                PlayerChipSlotPacket::encode, PlayerChipSlotPacket::decode, PlayerChipSlotPacket::handle);
        CHANNEL.registerMessage(4, ClientPlayerChipPacket.class,
                ClientPlayerChipPacket::encode, ClientPlayerChipPacket::decode, ClientPlayerChipPacket::handle);
        CHANNEL.registerMessage(5, RemoteControlPacket.class,
                RemoteControlPacket::encode, RemoteControlPacket::decode, RemoteControlPacket::handle);
        CHANNEL.registerMessage(6, CloneRenamePacket.class,
                CloneRenamePacket::encode, CloneRenamePacket::decode, CloneRenamePacket::handle);
        CHANNEL.registerMessage(7, ClientReroutePacket.class,
                ClientReroutePacket::encode, ClientReroutePacket::decode, ClientReroutePacket::handle);
    }
    /**
     * Only the portal gun packet has a send helper here.
     */
    public static void sendToServer(PortalGunActionPacket packet) {
        CHANNEL.sendToServer(packet);
    }
}
