/*
 * Runs tasks on a ScheduledExecutorService, wrapping each in a FlaggedRunnable that sets a
 * thread-local flag while the task runs. isCurrentThread reads that flag to tell whether the
 * caller is inside one of this executor's tasks. execute marks its wrapper immediate and submit
 * does not; TaskThreadPool.decorateTask checks that ImmediateMarker.
 */
package task.executor;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

class ScheduledTaskExecutor implements FutureExecutor {

    private final ScheduledExecutorService scheduler;

    /**
     * Starts false on every thread; it is true only while a wrapper's run is in progress on that
     * thread.
     */
    private final ThreadLocal<Boolean> runningFlag = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.FALSE;
        }
    };

    @Override
    public boolean isCurrentThread() {
        return runningFlag.get();
    }

    ScheduledTaskExecutor(final ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void execute(final Runnable run) {
        scheduler.execute(new FlaggedRunnable(run, true));
    }

    @Override
    public Future<?> submit(final Runnable run) {
        return scheduler.submit(new FlaggedRunnable(run));
    }


    private class FlaggedRunnable implements Runnable, ImmediateMarker {

        private final Runnable delegate;
        private final boolean immediate;

        private FlaggedRunnable(final Runnable delegate) {
            this.delegate = delegate;
            immediate = false;
        }

        private FlaggedRunnable(final Runnable delegate, final boolean immediate) {
            this.delegate = delegate;
            this.immediate = immediate;
        }

        @Override
        public boolean isImmediate() {
            return immediate;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // Equality and hashCode follow the wrapped runnable's identity, so two wrappers of the
            // same runnable are equal whatever their immediate flag.
            return o instanceof ScheduledTaskExecutor.FlaggedRunnable && delegate == ((FlaggedRunnable) o).delegate;

        }

        @Override
        public int hashCode() {
            return delegate.hashCode();
        }

        @Override
        public void run() {
            runningFlag.set(true);
            try {
                delegate.run();
            } finally {
                // Reset in finally so a task that throws does not leave the pool thread marked as
                // inside this executor.
                runningFlag.set(false);
            }
        }
    }

}
