package taskexecutor;

import task.executor.TaskExecutor;

/**
 * The executors the hybrid code names: the global one runs tasks on the app's shared pool
 * (task.executor.TaskExecutors), the main one on the main thread.
 */
public final class TaskExecutors {
    /** Set while a task of the global executor runs on the current thread. */
    private static final ThreadLocal<Boolean> IN_GLOBAL = new ThreadLocal<>();

    private static final TaskExecutor GLOBAL = new TaskExecutor() {
        @Override
        public boolean isCurrentThread() {
            return Boolean.TRUE.equals(IN_GLOBAL.get());
        }

        @Override
        public void execute(final Runnable run) {
            task.executor.TaskExecutors.getScheduledExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    IN_GLOBAL.set(Boolean.TRUE);
                    try {
                        run.run();
                    } finally {
                        IN_GLOBAL.remove();
                    }
                }
            });
        }
    };

    private TaskExecutors() {
    }

    public static TaskExecutor getGlobal() {
        return GLOBAL;
    }

    public static TaskExecutor getMain() {
        return task.executor.TaskExecutors.getMain();
    }
}
