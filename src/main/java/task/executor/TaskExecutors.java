package task.executor;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's shared executors: the main thread, one shared scheduled pool (sized by
 * ExecutorConfig) and serial queues that run their tasks one at a time on that pool.
 */
public final class TaskExecutors {
    private static volatile DelayableExecutor main;
    private static volatile ScheduledExecutorService scheduled;
    private static volatile ExecutorFactory factory;
    private static volatile FutureExecutor shared;

    private TaskExecutors() {
    }

    /** Runs tasks on the main thread. */
    public static DelayableExecutor getMain() {
        if (main == null) {
            synchronized (TaskExecutors.class) {
                if (main == null) {
                    main = new MainThreadExecutor();
                }
            }
        }
        return main;
    }

    /** The shared scheduled pool; shutting it down through this handle has no effect. */
    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduled == null) {
            synchronized (TaskExecutors.class) {
                if (scheduled == null) {
                    ExecutorConfig config = ExecutorConfig.getInstance();
                    TaskThreadPool pool = new TaskThreadPool(config.poolSize,
                            new NamedThreadFactory(config.threadNamePrefix));
                    scheduled = new ScheduledExecutorWrapper(pool);
                }
            }
        }
        return scheduled;
    }

    static ExecutorFactory getFactory() {
        if (factory == null) {
            synchronized (TaskExecutors.class) {
                if (factory == null) {
                    factory = new ExecutorFactoryImpl(size -> getScheduledExecutor());
                }
            }
        }
        return factory;
    }

    /** A queue that runs its tasks one after another on the shared pool. */
    public static SerialExecutor getSerialExecutor(String name, int size) {
        return getFactory().createSerialExecutor(name, size);
    }

    /** Runs tasks on the shared pool, with futures for submitted ones. */
    public static FutureExecutor getFutureExecutor(String name, int size) {
        return getFactory().createFutureExecutor(name, size);
    }

    /** Runs tasks on the shared pool. */
    public static FutureExecutor getExecutor() {
        if (shared == null) {
            synchronized (TaskExecutors.class) {
                if (shared == null) {
                    shared = getFutureExecutor("TaskExecutor2", ExecutorConfig.getInstance().poolSize);
                }
            }
        }
        return shared;
    }

    /** A serial queue named name. */
    public static SerialExecutor createSerial(String name) {
        return getSerialExecutor(name, 1);
    }

    public static SerialExecutor createSerialExecutor(String name) {
        return getSerialExecutor(name, 1);
    }

    /** An executor running up to size tasks at a time on the shared pool. */
    public static FutureExecutor createPool(String name, int size) {
        return getFutureExecutor(name, size);
    }
}
