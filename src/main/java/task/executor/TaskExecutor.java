/*
 * Base executor contract: run a task, and report whether the caller is running on this executor.
 */
package task.executor;

public interface TaskExecutor {

    boolean isCurrentThread();

    void execute(Runnable run);
}
