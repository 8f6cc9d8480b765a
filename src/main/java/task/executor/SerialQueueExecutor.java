/*
 * Runs tasks one at a time on a backing Executor. execute queues each task as a SerialTask, and
 * the chain starts only when nothing is current; each finished task's finally block polls and
 * dispatches the next. The lock guards both queue and current, so submissions from any thread and
 * task completions never hand two tasks to the executor at once.
 */
package task.executor;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

class SerialQueueExecutor implements SerialExecutor {

    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    private final Object lock = new Object();

    /**
     * The task last handed to the executor, or null once the queue has drained.
     */
    private SerialTask current;

    private final Executor executor;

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

    SerialQueueExecutor(final Executor executor) {
        this.executor = executor;
    }

    private class SerialTask implements Runnable, ImmediateMarker {

        private final Runnable runnable;
        /**
         * 0 before the first run and 1 after, so compareAndSet lets the body run at most once even
         * if the same SerialTask is executed again.
         */
        private final AtomicInteger state;

        private SerialTask(final Runnable runnable) {
            this.runnable = runnable;
            state = new AtomicInteger(0);
        }

        @Override
        public boolean isImmediate() {
            return true;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            return o instanceof SerialQueueExecutor.SerialTask && runnable == ((SerialTask) o).runnable;
        }

        @Override
        public int hashCode() {
            return runnable.hashCode();
        }

        @Override
        public void run() {

            try {
                runningFlag.set(true);
                if (state.compareAndSet(0, 1)) {
                    runnable.run();
                }

            } finally {
                // scheduleNext sits in finally so a throwing task still releases the next one;
                // otherwise current would stay set and the queue would stall.
                runningFlag.remove();
                scheduleNext();
            }
        }
    }

    private void scheduleNext() {
        synchronized (lock) {
            // poll returns null on an empty queue, which clears current and lets the next execute
            // restart the chain.
            current = (SerialTask) queue.poll();
            if (current != null) {
                executor.execute(current);
            }
        }

    }

    @Override
    public void execute(final Runnable run) {
        synchronized (lock) {
            queue.offer(new SerialTask(run));
            if (current == null) {
                scheduleNext();
            }
        }
    }
}
