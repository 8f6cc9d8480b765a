/*
 * TaskExecutor that can also submit a task and hand back its Future.
 */
package task.executor;

import java.util.concurrent.Future;

public interface FutureExecutor extends TaskExecutor {

    Future<?> submit(Runnable run);
}
