/*
 * Implements ExecutorFactory by taking scheduled pools from a ThreadPoolProvider and wrapping them
 * as ScheduledTaskExecutor or SerialQueueExecutor. Only the size argument reaches the provider;
 * neither create method reads name.
 */
package task.executor;

import java.util.concurrent.ScheduledExecutorService;

class ExecutorFactoryImpl implements ExecutorFactory {

    @Override
    public SerialExecutor wrapSerial(final ScheduledExecutorService scheduler) {
        return new SerialQueueExecutor(scheduler);
    }

    /**
     * Gives a ScheduledExecutorService for a requested size; both create methods depend on it.
     */
    interface ThreadPoolProvider {
        ScheduledExecutorService getPool(final int size);
    }

    private final ThreadPoolProvider poolProvider;

    ExecutorFactoryImpl(final ThreadPoolProvider poolProvider) {
        this.poolProvider = poolProvider;
    }

    @Override
    public FutureExecutor createFutureExecutor(final String name, final int size) {
        return new ScheduledTaskExecutor(poolProvider.getPool(size));
    }

    @Override
    public SerialExecutor createSerialExecutor(final String name, final int size) {
        return new SerialQueueExecutor(poolProvider.getPool(size));
    }
}
