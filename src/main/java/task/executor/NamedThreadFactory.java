/*
 * Creates threads named prefix-N with one fixed priority; N counts up from 1 separately for each
 * factory.
 */
package task.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {

    private final String namePrefix;

    private final int priority;

    /**
     * Atomic so concurrent newThread calls never share a number; with prefix TaskExecN the threads
     * are TaskExecN-1, TaskExecN-2 and so on.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    NamedThreadFactory(final String namePrefix, final int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    NamedThreadFactory(final String namePrefix) {
        this(namePrefix, Thread.NORM_PRIORITY);
    }

    @Override
    public Thread newThread(final Runnable run) {
        final Thread newThread = new Thread(run, namePrefix + "-" + threadCount.getAndIncrement());
        newThread.setPriority(priority);
        return newThread;
    }
}
