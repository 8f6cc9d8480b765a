/*
 * Runs submitted tasks one at a time: submit passes a task to the subclass's enqueue unless it
 * matches the running one by equalsUnique, and calls startNext when idle. startNext polls the
 * subclass container, calls onPreExecute on the current thread, and hands the wrapper to
 * workExecutor. When the wrapper's run ends, its result (null if call threw) is posted to
 * callbackExecutor, which calls onExecuteFinished and then startNext. This chains each task to the
 * next. currentTask is the state shared by submit, getCurrentTask, isCurrent and that chain.
 */
package app.hosts;

import java.util.concurrent.atomic.AtomicInteger;

import task.executor.SerialExecutor;
import task.executor.TaskExecutor;

public abstract class QueuedTaskExecutor
{
    private final TaskExecutor workExecutor;
    private final SerialExecutor callbackExecutor;
    /**
     * Holds the task that is running or awaiting its callback; null means idle, which is what lets
     * submit start work directly.
     */
    private QueuedTask currentTask;

    QueuedTaskExecutor(TaskExecutor workExecutor, SerialExecutor callbackExecutor)
    {
        this.workExecutor = workExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    private void startNext()
    {
        // When the container is empty this sets currentTask to null, so the next submit restarts
        // the chain.
        currentTask = pollTask();
        if (currentTask != null)
        {
            currentTask.task.onPreExecute();
            workExecutor.execute(currentTask);
        }
    }

    protected abstract void enqueue(Task task);

    protected abstract QueuedTask pollTask();

    public void submit(Task task)
    {
        QueuedTask toRun = new QueuedTask(task);
        // A task matching the running one by equalsUnique is not queued again; when currentTask is
        // null this is always false.
        boolean isFirst = toRun.equalsUnique(currentTask);
        if (!isFirst)
        {
            enqueue(task);
        }
        // Only when idle; otherwise the running task's callback polls the next one.
        if (currentTask == null)
        {
            startNext();
        }
    }

    public Task getCurrentTask()
    {
        return currentTask != null ? currentTask.task : null;
    }

    public boolean isCurrent(Task task)
    {
        QueuedTask toRun = new QueuedTask(task);
        return toRun.equalsUnique(currentTask);
    }

    protected class QueuedTask implements Runnable, Comparable
    {
        /**
         * Lets the wrapped call run at most once even if run is invoked again; the state is never
         * reset.
         */
        private final AtomicInteger state;
        final Task task;

        public QueuedTask(Task task)
        {
            this.task = task;
            this.state = new AtomicInteger(STATE_UNFINISHED);
        }

        private void notifyFinished(Object result)
        {
            task.onExecuteFinished(result);
        }

        private void postResult(final Object result)
        {
            callbackExecutor.execute(() ->
            {
                notifyFinished(result);
                // Starting the next task only after the callback means a task's onExecuteFinished
                // comes before the following task's onPreExecute.
                startNext();
            });
        }

        /**
         * Ordering is taken from the tasks themselves, which is what the priority queue uses.
         */
        public int compareByTask(QueuedTask queuedTask)
        {
            return this.task.compareTo(queuedTask.task);
        }

        @Override
        public int compareTo(Object obj)
        {
            QueuedTask queuedTask = (QueuedTask) obj;
            return compareByTask(queuedTask);
        }

        /**
         * Equality by Task.equals is what the subclasses' remove calls use to find an already
         * queued copy.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            else if (this == obj)
            {
                return true;
            }
            else if (obj instanceof QueuedTask)
            {
                QueuedTask queuedTask = (QueuedTask) obj;
                if (task.equals(queuedTask.task))
                {
                    return true;
                }
            }
            return false;
        }

        /**
         * A separate equality based on Task.equalsUnique, used by submit and isCurrent to compare
         * against the running task.
         */
        public boolean equalsUnique(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            else if (this == obj)
            {
                return true;
            }
            else if (obj instanceof QueuedTask)
            {
                QueuedTask queuedTask = (QueuedTask) obj;
                if (task.equalsUnique(queuedTask.task))
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void run()
        {
            Object result = null;
            try
            {
                // A second run of the same wrapper skips call but still posts a null result.
                if (state.compareAndSet(STATE_UNFINISHED, STATE_RUNING))
                {
                    result = task.call();
                }
            }
            catch (Throwable e)
            {
                // A failing call leaves result null, yet the finally block still posts it, so the
                // chain moves on.
                e.printStackTrace();
            }
            finally
            {
                postResult(result);
            }
        }
    }

    /**
     * The state only ever moves from unfinished to running.
     */
    private static final int STATE_UNFINISHED = 0;
    private static final int STATE_RUNING = 1;
}
