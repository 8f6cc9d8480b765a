/*
 * Serves pending tasks last-in first-out: enqueue moves a task to the tail of a deque, dropping
 * any equal entry, and pollTask takes from that same tail, so the newest submission runs next.
 */
package app.hosts;

import java.util.concurrent.LinkedBlockingDeque;

import task.executor.SerialExecutor;
import task.executor.TaskExecutor;

public class StackTaskExecutor extends QueuedTaskExecutor
{
    private final LinkedBlockingDeque stack;

    public StackTaskExecutor(TaskExecutor workExecutor, SerialExecutor callbackExecutor)
    {
        super(workExecutor, callbackExecutor);
        this.stack = new LinkedBlockingDeque();
    }

    @Override
    protected void enqueue(Task task)
    {
        QueuedTask toRun = new QueuedTask(task);
        // Removing the equal entry first means a resubmitted task jumps to the top instead of
        // appearing twice.
        stack.remove(toRun);
        stack.offerLast(toRun);
    }

    @Override
    protected QueuedTask pollTask()
    {
        return (QueuedTask) stack.pollLast();
    }
}
