package events;

import com.dradenor.parent.liveeventbus.LiveEventBus;

/**
 * Posts an app event to whoever observes its type: the event goes out on the app's event bus
 * under its class name.
 */
public final class EventPoster {
    private EventPoster() {
    }

    public static void post(Object event) {
        LiveEventBus.get(event.getClass().getName()).postValue(event);
    }
}
