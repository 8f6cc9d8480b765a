package task.executor;

/**
 * Marks a task that TaskThreadPool should run at once, ahead of delayed work, when
 * isImmediate() is true.
 */
interface ImmediateMarker {
    boolean isImmediate();
}
