/*
 * TaskExecutor subtype that ExecutorFactory returns for serial execution.
 */
package task.executor;

public interface SerialExecutor extends TaskExecutor {
}
