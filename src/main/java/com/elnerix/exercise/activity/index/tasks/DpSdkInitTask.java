/*
 * A launch task whose run only queues a DpSdkInitWork on TaskExecutor rather than initialising
 * inline. When the executor runs that work, it logs a debug line under the index tag and then
 * calls DpSdkUtil.init.
 */
package com.elnerix.exercise.activity.index.tasks;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.homework.launchmanager.task.PriorityLaunchTask;
import com.elnerix.exercise.common.utils.LogUtils2;

import dpsdk.DpSdkUtil;

/**
 * DpSdk 初始化启动任务
 */
public final class DpSdkInitTask extends PriorityLaunchTask {

    public DpSdkInitTask() {
        super(3000, "DpSdkUtil");
    }

    @Override
    public void run() {
        TaskExecutor.execute(new DpSdkInitWork());
    }

    public static final class DpSdkInitWork extends PriorityWork {

        DpSdkInitWork() {
        }

        @Override
        public void work() {
            LogUtils2.debug("indexActivity", "dpSdk init");
            DpSdkUtil.init();
        }
    }
}
