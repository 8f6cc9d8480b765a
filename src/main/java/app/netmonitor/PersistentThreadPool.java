/*
 * Keeps an executor alive by making shutdown a no-op. shutdownNow returns an empty list without
 * interrupting or draining tasks. Otherwise it behaves as a plain ThreadPoolExecutor.
 */
package app.netmonitor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that ignores shutdown requests, so the thread pool remains running.
 */
class PersistentThreadPool extends ThreadPoolExecutor {

    public PersistentThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory tf) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, tf);
    }

    public void shutdown() {
        //dont shutdown
    }

    /**
     * Callers get no pending tasks back, since none are removed.
     */
    public List shutdownNow() {
        return Collections.emptyList();
    }

}
