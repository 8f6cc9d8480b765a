/*
 * A launch task whose run does not report anything inline but queues a StaticEventLogInitWork on
 * TaskExecutor. When that work runs, its only step is asking RectifyStats to schedule its report.
 */
package com.elnerix.exercise.activity.index.tasks;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.homework.launchmanager.task.PriorityLaunchTask;
import app.rectify.RectifyStats;

/**
 * 静态埋点日志初始化启动任务
 */
public final class StaticEventLogInitTask extends PriorityLaunchTask {
    public StaticEventLogInitTask() {
        super(0, "InitStaticEventLog");
    }

    @Override
    public void run() {
        TaskExecutor.execute(new StaticEventLogInitWork());
    }

    public static final class StaticEventLogInitWork extends PriorityWork {
        StaticEventLogInitWork() {
        }

        @Override
        public void work() {
            RectifyStats.INSTANCE.scheduleReport();
        }
    }
}
