/*
 * Counts request successes per parsed URL key and sends the counts as "CrSucStat" events.
 * recordRequest builds an event from the key; the first request starts a check every 300 seconds
 * and sweeps the store. Later requests are recorded and sent once their entry reaches minTotal
 * while the network is up. The periodic task reschedules itself only in foreground; in background
 * it sets pendingCheck and stops, and onForeground restarts it. While enabled is false nothing is
 * recorded and logEvent sends nothing.
 */
package app.okhttp3.cronet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.init.AppContextHolder;
import stats.StatStore;
import stats.StatStoreProvider;


public class NetSucStats {
    private volatile static NetSucStats instance;
    private StatStore store;
    private int minTotal = 50;
    private long ttlSeconds = 1800;
    private final long reportPeriodSeconds = 300;
    private volatile boolean foreground = false;
    private volatile boolean pendingCheck = false;

    private boolean enabled = false;

    /**
     * Static and read and cleared under the class lock in recordRequest, so only one caller takes
     * the reportFirst path.
     */
    private static boolean first = true;

    private void reportIfReady(NetSucPerfEvent event) {
        NetSucPerfEvent existing = getStore().record(event);
        // A null result from the store means there is nothing to report yet.
        if (existing == null) return;
        // With minTotal 50, an entry at total 49 is kept; at 50, and with a connected network, it
        // is sent and removed.
        if (existing.getTotal() >= minTotal && isNetworkConnected(AppContextHolder.getContext())) {
            logEvent(existing);
            getStore().remove(event);
        }
    }

    private void scheduleCheck() {
        ScheduledExecutorService executor = ExecutorHolder.getInstance().getScheduler();
        Runnable task = () -> {
            // Leaving the chain stopped in background avoids work; pendingCheck lets onForeground
            // restart it.
            if (!foreground) {
                pendingCheck = true;
                return; // do not self-schedule when background
            }
            if (isNetworkConnected(AppContextHolder.getContext())) {
                getStore().collect(ttlSeconds, minTotal, this::logAll);
            }
            // Rescheduling after each run gives one check every reportPeriodSeconds while in
            // foreground.
            scheduleCheck();
        };
        executor.schedule(task, reportPeriodSeconds, TimeUnit.SECONDS);
    }

    public static NetSucStats getInstance() {
        // Double-checked locking on a volatile field creates a single instance without locking on
        // every call.
        if (instance == null) {
            synchronized (NetSucStats.class) {
                if (instance == null) {
                    instance = new NetSucStats();
                }
            }
        }
        return instance;
    }

    private StatStore getStore() {
        if (store == null) {
            store = StatStoreProvider.get();
        }
        return store;
    }

    /**
     * Returns false for a null context, a missing service or network info, or any exception, which
     * is logged.
     */
    static boolean isNetworkConnected(Context context) {
        try {
            if (context == null)
                return false;
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    return info.isConnected();
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
        return false;
    }

    private void reportFirst(NetSucPerfEvent event) {
        scheduleCheck();                      // 1. start periodic scheduler
        getStore().record(event);              // 2. record the event
        getStore().collect(ttlSeconds, minTotal, this::logAll); // 3. initial sweep
        first = false;                        // 4. mark first complete
    }

    private void logEvent(NetSucPerfEvent event) {
        // A null event or disabled reporting sends nothing; numbers are sent as strings.
        if (event == null || !enabled) return;
        StatEvent statEvent = StatEvent.create("CrSucStat");
        statEvent.put("host", event.getHost());
        statEvent.put("total", String.valueOf(event.getTotal()));
        statEvent.put("suc", String.valueOf(event.getSuc()));
        statEvent.put("crvc", event.getRecordVersion());
        statEvent.put("crt", String.valueOf(event.getInsertTime()));
        statEvent.send();
    }

    private void logAll(List<NetSucPerfEvent> events) {
        for (NetSucPerfEvent event : events) {
            logEvent(event);
        }
    }

    void onBackground() {
        foreground = false;
    }

    void onForeground() {
        foreground = true;
        // Restarts only when a run stopped in background, so a foreground switch does not start a
        // second chain.
        if (pendingCheck) {
            scheduleCheck();
            pendingCheck = false;
        }
    }

    public void recordRequest(String url, boolean success) {
        if (!enabled) return;
        NetSucPerfEvent event = NetSucPerfEvent.create(UrlParser.parse(url).first, success);
        boolean isFirst;
        // Reading and clearing first together under the lock means only one concurrent request
        // runs reportFirst.
        synchronized (NetSucStats.class) {
            isFirst = first;
            first = false;
        }
        if (isFirst) {
            reportFirst(event);
        } else {
            reportIfReady(event);
        }
    }
}
