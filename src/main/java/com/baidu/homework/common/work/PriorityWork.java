/*
 * Runnable whose run() simply delegates to work(), so TaskExecutor can hand subclasses to the
 * thread pool or the main-thread handler.
 */
package com.baidu.homework.common.work;

public abstract class PriorityWork implements Runnable {
    private int mPriority = 10;

    @Deprecated
    public void setPriority(int priority) {
        mPriority = priority;
    }

    public abstract void work();

    @Override
    public void run() {
        work();
    }
}
