/*
 * Pending tasks are kept in a priority queue ordered by each task's compareTo, so the base
 * executor's startNext takes the head of that ordering. Resubmitting an equal task replaces its
 * queued entry.
 */
package app.hosts;

import java.util.concurrent.PriorityBlockingQueue;

import task.executor.SerialExecutor;
import task.executor.TaskExecutor;

public class PriorityTaskExecutor extends QueuedTaskExecutor
{
    private final PriorityBlockingQueue queue;

    public PriorityTaskExecutor(TaskExecutor workExecutor, SerialExecutor callbackExecutor)
    {
        super(workExecutor, callbackExecutor);
        this.queue = new PriorityBlockingQueue();
    }

    @Override
    protected void enqueue(Task task)
    {
        QueuedTask toRun = new QueuedTask(task);
        // Removing an entry equal by Task.equals first keeps a single queued copy per task, placed
        // again by its current priority.
        queue.remove(toRun);
        queue.offer(toRun);
    }

    @Override
    protected QueuedTask pollTask()
    {
        return (QueuedTask) queue.poll();
    }
}
