package app.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a lazily created, shared scheduled thread pool. Its size is set via
 * {@link #setPoolSize(int)} and only takes effect before the first call to
 * {@link #getExecutor()}.
 */

public abstract class ThreadPool {
    public static ExecutorService executor = null;
    public static int poolSize = 2;

    public static ExecutorService getExecutor() {
        // The lock ensures that concurrent first calls create only one pool.
        synchronized (ThreadPool.class) {
            if (executor == null) {
                executor = Executors.newScheduledThreadPool(poolSize);
            }
        }
        return executor;
    }

    /**
     * Has no effect once the pool exists. A negative size makes the first getExecutor call throw
     * IllegalArgumentException.
     */
    public static void setPoolSize(int poolSize) {
        ThreadPool.poolSize = poolSize;
    }
}
