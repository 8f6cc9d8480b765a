package com.elnerix.exercise.common.utils;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;

/**
 * Runs off the calling thread. Each call takes at most one queued item, and does nothing when the
 * queue is empty.
 */
public abstract class ZybUseTimeUtilKt {

    public static void statisUseTime() {
        TaskExecutor.execute(new PriorityWork() {
            @Override
            public void work() {
                // getInstance() is fetched twice, so both the size check and the poll read the
                // same queue.
                if (ArrayBlockingQueueHolder.Companion.getInstance().getQueue().size() > 0) {
                    com.airbnb.zyb.i_2.a(ArrayBlockingQueueHolder.Companion.getInstance().getQueue().poll());
                }
            }
        });
    }

}
