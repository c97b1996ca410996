// Stand-in for the Forge 47 API (SimpleChannel), written for this mod only.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Messages cross no socket: each is encoded to a FriendlyByteBuf, decoded into a new message and
 * handled on the other side in the same JVM: on the server within the sending call, on the client
 * when the client next ticks.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new LinkedHashMap<>();

    private record Message<MSG>(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        /** Encodes the message now; the task decodes and handles it on the other side. */
        Runnable packet(Object message, ServerPlayer sender) {
            FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
            encoder.accept(type.cast(message), buffer);
            return () -> {
                MSG received = decoder.apply(buffer);
                NetworkEvent.Context context = new NetworkEvent.Context(sender);
                handler.accept(received, () -> context);
            };
        }
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                     Function<FriendlyByteBuf, MSG> decoder,
                                     BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        for (Message<?> message : messages.values()) {
            if (message.index() == index) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        }
        if (messages.containsKey(messageType)) throw new IllegalArgumentException("Duplicate message " + messageType.getName() + " on " + name);
        messages.put(messageType, new Message<>(index, messageType, encoder, decoder, messageConsumer));
    }

    /** Client to server: handled with the client's server player as sender. */
    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = Minecraft.m_91087_().serverPlayer;
        if (sender == null) throw new IllegalStateException("sendToServer on " + name + " with no client joined to the server");
        find(message).packet(message, sender).run();
    }

    /** Server to client (handled at the client's next tick): PLAYER reaches the client when that player is the client's own (or no client joined yet). */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message<?> entry = find(message);
        if (target.distributor() == PacketDistributor.PLAYER) {
            ServerPlayer local = Minecraft.m_91087_().serverPlayer;
            if (local != null && local != target.argument()) return;
        }
        Minecraft.m_91087_().received.add(entry.packet(message, null));
    }

    private Message<?> find(Object message) {
        Message<?> entry = messages.get(message.getClass());
        if (entry == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        return entry;
    }

    /** Host-internal: the registered message classes, in registration order. */
    public List<Class<?>> messageTypes() {
        List<Class<?>> types = new ArrayList<>(messages.keySet());
        return Collections.unmodifiableList(types);
    }
}
