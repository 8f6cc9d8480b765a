/*
 * Extends TaskExecutor with cancelling a queued task and running one after a delay.
 */
package task.executor;

public interface DelayableExecutor extends TaskExecutor {

    boolean removeTask(Runnable run);

    boolean executeDelayed(Runnable run, long delay);
}
