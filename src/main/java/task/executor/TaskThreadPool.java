/*
 * ScheduledThreadPoolExecutor whose decorateTask wraps tasks marked immediate by ImmediateMarker
 * in a DecoratedFuture. afterExecute then reads each such future, so an exception from the task is
 * thrown again as a RuntimeException on the pool thread. Unmarked tasks keep the pool's default
 * future, which holds the exception until get is called.
 */
package task.executor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class TaskThreadPool extends ScheduledThreadPoolExecutor {

    /**
     * Forwards every RunnableScheduledFuture method to the wrapped future; it exists so
     * afterExecute can recognize decorated tasks by type.
     */
    private static class DecoratedFuture implements RunnableScheduledFuture {
        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();

        }

        private final RunnableScheduledFuture future;

        private DecoratedFuture(final RunnableScheduledFuture future) {
            this.future = future;
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
                TimeoutException {
            return future.get(timeout, unit);
        }

        public int compareDelayed(final Delayed o) {
            return future.compareTo(o);
        }

        @Override
        public boolean cancel(final boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        @Override
        public int compareTo(final Object o) {
            // The pool's delay queue orders entries with compareTo, and delegating to the inner
            // future keeps the undecorated task's delay ordering.
            return compareDelayed((Delayed) o);
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return future.getDelay(unit);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public boolean isPeriodic() {
            return future.isPeriodic();
        }

        @Override
        public void run() {
            future.run();
        }

    }

    public TaskThreadPool(final int maxPoolSize, final ThreadFactory factory) {
        super(maxPoolSize, factory);
    }


    @Override
    protected void afterExecute(final Runnable r, final Throwable t) {
        super.afterExecute(r, t);
        // Rethrow failures of decorated tasks so they are not swallowed
        if (r instanceof DecoratedFuture) {
            try {
                DecoratedFuture f = (DecoratedFuture) r;
                // For a one-shot task that has just run, get returns without blocking; a cancelled
                // task throws CancellationException, which is ignored.
                f.get();
            } catch (CancellationException ce) {
            } catch (ExecutionException ce) {
                if(ce.getCause() != null) {
                    // Throwing out of afterExecute ends the worker thread, and ThreadPoolExecutor
                    // starts a replacement worker.
                    throw new RuntimeException(ce.getCause());
                }
            } catch (InterruptedException ie) {
            }
       }

    }

    @Override
    protected RunnableScheduledFuture decorateTask(final Runnable runnable,
                                                   final RunnableScheduledFuture task) {
        // Only runnables whose isImmediate is true are decorated. FlaggedRunnables from submit
        // report false, so their failures stay in the returned Future; SerialTask always reports
        // true.
        if (runnable instanceof ImmediateMarker && ((ImmediateMarker) runnable).isImmediate()) {
            return new DecoratedFuture(task);
        }
        return task;
    }
}
