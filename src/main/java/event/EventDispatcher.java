package event;

import com.dradenor.parent.liveeventbus.LiveEventBus;

/**
 * Tells the app's screens of a hybrid-layer event by its number (10: the session was renewed by a
 * relogin). Screens observe the channel {@link #CHANNEL} of LiveEventBus.
 */
public final class EventDispatcher {
    public static final String CHANNEL = "hybrid_event";

    private EventDispatcher() {
    }

    public static void dispatch(int event) {
        LiveEventBus.<Integer>get(CHANNEL).postValue(event);
    }
}
