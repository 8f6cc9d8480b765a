/*
 * Builds serial or future-returning executors, either around a given scheduler or over a pool of a
 * requested size.
 */
package task.executor;

import java.util.concurrent.ScheduledExecutorService;

public interface ExecutorFactory {

    SerialExecutor wrapSerial(final ScheduledExecutorService scheduler);

    FutureExecutor createFutureExecutor(final String name, final int size);

    SerialExecutor createSerialExecutor(final String name, final int size);
}
