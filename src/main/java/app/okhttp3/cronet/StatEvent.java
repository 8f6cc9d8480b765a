package app.okhttp3.cronet;

import java.util.ArrayList;
import java.util.List;

/**
 * One event of the network stack with its key/value pairs; send hands it to
 * CronetManager.reportEvent (the app's registered event listener).
 */
final class StatEvent {
    private final String event;
    private final List<String> params = new ArrayList<>();

    private StatEvent(String event) {
        this.event = event;
    }

    static StatEvent create(String event) {
        return new StatEvent(event);
    }

    StatEvent put(String key, String value) {
        params.add(key);
        params.add(value == null ? "" : value);
        return this;
    }

    void send() {
        CronetManager.reportEvent(event, params.toArray(new String[0]));
    }
}
