package task.executor;

/**
 * Short names for the shared executors of TaskExecutors.
 */
public final class TaskExecutor2 {
    private static volatile FutureExecutor shared;

    private TaskExecutor2() {
    }

    public static DelayableExecutor getMain() {
        return TaskExecutors.getMain();
    }

    /** Runs tasks on the shared pool. */
    public static FutureExecutor getExecutor() {
        if (shared == null) {
            synchronized (TaskExecutor2.class) {
                if (shared == null) {
                    shared = TaskExecutors.getFutureExecutor("TaskExecutor2", ExecutorConfig.getInstance().poolSize);
                }
            }
        }
        return shared;
    }

    /** A serial queue named name. */
    public static SerialExecutor createSerial(String name) {
        return TaskExecutors.getSerialExecutor(name, 1);
    }

    public static SerialExecutor createSerialExecutor(String name) {
        return TaskExecutors.getSerialExecutor(name, 1);
    }

    /** An executor running up to size tasks at a time on the shared pool. */
    public static FutureExecutor createPool(String name, int size) {
        return TaskExecutors.getFutureExecutor(name, size);
    }
}
