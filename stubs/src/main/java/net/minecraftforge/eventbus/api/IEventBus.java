package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Forge's IEventBus: listeners by event type, and posting an event to them. */
public interface IEventBus {
    <T> void addListener(Class<T> eventType, Consumer<T> listener);

    /**
     * Forge's post returns whether the event was cancelled, but this one returns nothing and
     * accepts any object.
     */
    void post(Object event);

    static IEventBus create() {
        List<Consumer<Object>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public <T> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        listener.accept(eventType.cast(event));
                    }
                });
            }

            @Override
            public void post(Object event) {
                List.copyOf(listeners).forEach(listener -> listener.accept(event));
            }
        };
    }
}
