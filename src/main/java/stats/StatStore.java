package stats;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.okhttp3.cronet.NetSucPerfEvent;

/**
 * Keeps the request success counts per host until they are reported.
 */
public class StatStore {
    private final Map<String, NetSucPerfEvent> entries = new LinkedHashMap<>();

    /**
     * Adds event to the entry of its host and returns that accumulated entry (null for a null
     * event).
     */
    public synchronized NetSucPerfEvent record(NetSucPerfEvent event) {
        if (event == null) return null;
        NetSucPerfEvent existing = entries.get(event.getHost());
        if (existing == null) {
            entries.put(event.getHost(), event);
            return event;
        }
        existing.merge(event);
        return existing;
    }

    /** Drops the entry of event's host. */
    public synchronized void remove(NetSucPerfEvent event) {
        if (event == null) return;
        entries.remove(event.getHost());
    }

    /**
     * Takes out every entry that has at least minTotal requests or is older than ttlSeconds and
     * hands them to consumer (not called when there are none).
     */
    public void collect(long ttlSeconds, int minTotal, Consumer<List<NetSucPerfEvent>> consumer) {
        List<NetSucPerfEvent> ready = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            Iterator<NetSucPerfEvent> it = entries.values().iterator();
            while (it.hasNext()) {
                NetSucPerfEvent e = it.next();
                if (e.getTotal() >= minTotal || now - e.getInsertTime() >= ttlSeconds * 1000L) {
                    ready.add(e);
                    it.remove();
                }
            }
        }
        if (!ready.isEmpty() && consumer != null) {
            consumer.accept(ready);
        }
    }
}
