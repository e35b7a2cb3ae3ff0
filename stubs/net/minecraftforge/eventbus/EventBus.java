// Stand-in for Forge (see README).
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                listeners.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(target, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(event -> {
            // The listener's event type is erased, so one of another type fails its cast.
            try {
                ((Consumer<Event>) listener).accept(event);
            } catch (ClassCastException otherType) {
            }
        });
    }

    /**
     * Calls every listener in registration order, even after an event is canceled; Forge orders by
     * priority and skips canceled events for most listeners.
     */
    public <T extends Event> T post(T event) {
        listeners.forEach(listener -> listener.accept(event));
        return event;
    }
}
