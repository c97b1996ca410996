// Stand-in for the Forge 47 API (EventBus), written for this mod only.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The one bus implementation (Forge bus and mod bus). Cancelled events reach no further listeners. */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private interface Listener {
        void offer(Event event);
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
            }
            Class<?> type = method.getParameterTypes()[0];
            Object receiver = isClass ? null : target;
            method.setAccessible(true);
            listeners.add(event -> {
                if (!type.isInstance(event)) return;
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        listeners.add(new ConsumerListener(consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled()) break;
            listener.offer(event);
        }
        return event.isCanceled();
    }

    /**
     * A listener added as a Consumer: its event type is erased. The method reference's own cast
     * (in the generated lambda class) rejects other event types with a ClassCastException thrown
     * right at the call from offer(); such a class is remembered and skipped afterwards. A
     * ClassCastException thrown inside the listener's own code passes through.
     */
    private static final class ConsumerListener implements Listener {
        private final Consumer<Event> consumer;
        private final Set<Class<?>> accepted = new HashSet<>();
        private final Set<Class<?>> rejected = new HashSet<>();

        @SuppressWarnings("unchecked")
        ConsumerListener(Consumer<? extends Event> consumer) {
            this.consumer = (Consumer<Event>) consumer;
        }

        @Override
        public void offer(Event event) {
            Class<?> cls = event.getClass();
            if (rejected.contains(cls)) return;
            try {
                consumer.accept(event);
            } catch (ClassCastException e) {
                if (!accepted.contains(cls) && thrownByDispatchCast(e)) {
                    rejected.add(cls);
                    return;
                }
                throw e;
            }
            accepted.add(cls);
        }

        private static boolean thrownByDispatchCast(ClassCastException e) {
            StackTraceElement[] trace = e.getStackTrace();
            if (trace.length == 0) return true;
            StackTraceElement top = trace[0];
            // Lambda frames are hidden by default, so the top frame is offer() itself.
            return top.getClassName().contains("$$Lambda")
                    || (top.getClassName().equals(ConsumerListener.class.getName()) && top.getMethodName().equals("offer"));
        }
    }
}
