/*
 * Watches an activity's lifecycle for one dialog task. When the activity resumes and the task's
 * state asks for a resume, it posts the task back to its scheduler. attachTask must run first: it
 * caches the task's context, activity, scheduler and state, which resumeTask and onResume read
 * later.
 */
package com.elnerix.exercise.dialog.index.core.resumer

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.elnerix.exercise.dialog.index.core.HWDialogTaskScheduler
import com.elnerix.exercise.dialog.index.core.HWDialogTaskState
import com.elnerix.exercise.dialog.index.core.task.DialogTask
import logging.Logger
import util.ActivityUtil

class DefaultHWDialogTaskSelfResumer<T : HWDialogTaskData> : HWDialogTaskSelfResumer<T> {

    private var task: DialogTask? = null

    private var taskContext: HWDialogTaskContext? = null

    private var activity: FragmentActivity? = null

    private var scheduler: HWDialogTaskScheduler? = null

    private var state: HWDialogTaskState? = null

    private val logger by lazy { Logger.create("DefaultHWDialogTaskSelfResumer") }

    /**
     * Posts nothing if no task was attached or its context has no scheduler. The context's type
     * value picks which scheduler post method gets the task, and a type other than 1, 2 or 3 posts
     * nothing.
     */
    fun resumeTask() {
        task ?: return
        taskContext ?: return
        scheduler ?: return
        when {
            taskContext?.getType() == 1 -> scheduler?.postShowAllTask(task!!)
            taskContext?.getType() == 2 -> scheduler?.postFirstTaskIfNotC1(task!!)
            taskContext?.getType() == 3 -> scheduler?.postFirstTask(task!!)
            else -> {
            }
        }
    }

    override fun attachTask(hwDialogTask: DialogTask) {
        this.task = hwDialogTask
        this.taskContext = hwDialogTask.getTaskConfig()
        this.activity = taskContext?.getActivity()
        this.scheduler = taskContext?.getScheduler()
        this.state = taskContext?.getState()
        // A destroyed activity gets no observer, so onResume never fires for this task.
        if (ActivityUtil.isDestroyed(activity)) return
        this.activity?.lifecycle?.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (state?.isNeedResume() == true) {
            logger.info("onResume: $task")
            resumeTask()
        }
    }
}
