/* Stand-in of Fabric Loader / Fabric API for building and testing Entity Effects here; not the real library. */
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** An event: listeners in order of registration, called through {@link #invoker()}. */
public abstract class Event<T> {
    protected T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** Stand-in factory: {@code combine} turns the live listener list into the invoker. */
    public static <T> Event<T> of(Function<List<T>, T> combine) {
        List<T> listeners = new CopyOnWriteArrayList<>();
        Event<T> event = new Event<>() {
            @Override
            public void register(T listener) {
                listeners.add(listener);
            }
        };
        event.invoker = combine.apply(listeners);
        return event;
    }
}
