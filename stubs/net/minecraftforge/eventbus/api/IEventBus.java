// Stand-in for the Forge 47 API (IEventBus), written for this mod only.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Unlike Forge's IEventBus, this stub has no unregister and no priority overloads.
 */
public interface IEventBus {
    /** Registers the @SubscribeEvent methods of a class (static) or of an object (instance). */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Returns true when the event was cancelled. */
    boolean post(Event event);
}
