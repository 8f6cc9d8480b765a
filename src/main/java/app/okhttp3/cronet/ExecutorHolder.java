package app.okhttp3.cronet;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** One background scheduler for the network stack's periodic work. */
final class ExecutorHolder {
    private static volatile ExecutorHolder instance;
    private final ScheduledExecutorService scheduler;

    private ExecutorHolder() {
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "cronet-stats");
            t.setDaemon(true);
            return t;
        });
    }

    static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) {
                    instance = new ExecutorHolder();
                }
            }
        }
        return instance;
    }

    ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
