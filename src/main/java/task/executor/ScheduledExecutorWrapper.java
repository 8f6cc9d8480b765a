/*
 * Forwards execution and scheduling calls to a delegate ScheduledExecutorService, but makes the
 * lifecycle methods inert. shutdown does nothing, shutdownNow returns an empty list, and
 * awaitTermination, isShutdown and isTerminated all report false. Code given this wrapper can
 * submit and schedule work on the delegate but cannot stop it through the wrapper.
 */
package task.executor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class ScheduledExecutorWrapper implements ScheduledExecutorService {

    private final ScheduledExecutorService delegate;

    ScheduledExecutorWrapper(final ScheduledExecutorService delegate) {
        this.delegate = delegate;
    }

    /**
     * A new empty list rather than the delegate's pending tasks, since nothing is stopped or
     * cancelled here.
     */
    @Override
    public List shutdownNow() {
        return new ArrayList<>();
    }

    /**
     * Returns false at once without waiting, as if the timeout had passed.
     */
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }

    /**
     * Leaves the delegate running, so later submissions through this wrapper still reach it.
     */
    @Override
    public void shutdown() {

    }

    /**
     * False even if the delegate itself was shut down by another holder.
     */
    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    /**
     * This and all later task methods pass their arguments and results straight through, so
     * rejections and task exceptions come from the delegate unchanged.
     */
    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }


    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return delegate.schedule(command, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return delegate.submit(task);
    }

    /**
     * The Callable and collection overloads use raw types, so element and result types are not
     * checked at compile time here.
     */
    @Override
    public Future submit(Callable task) {
        return delegate.submit(task);
    }

    @Override
    public ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        return delegate.schedule(callable, delay, unit);
    }

    @Override
    public Future submit(Runnable task, Object result) {
        return delegate.submit(task, result);
    }

    @Override
    public List invokeAll(Collection tasks) throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @Override
    public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }

}
