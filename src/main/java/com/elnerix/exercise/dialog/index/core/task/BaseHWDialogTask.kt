/*
 * Shared base for dialog tasks, built on an optional task context that supplies the activity,
 * state, show strategy, scheduler, type and priority. Tasks sort by priority ordinal. Two tasks
 * are equal when their type, priority and the state's resume flag match, and hashCode uses the
 * same three values. onSchedule marks the state as needing a resume and hands the task to the
 * scheduler.
 */
package com.elnerix.exercise.dialog.index.core.task

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.elnerix.exercise.dialog.index.core.HWDialogTaskState
import com.elnerix.exercise.dialog.index.core.resumer.HWDialogTaskSelfResumer

abstract class BaseHWDialogTask<T : HWDialogTaskData>(
    private val taskContext: HWDialogTaskContext?
) : DialogTask, DefaultLifecycleObserver {

    private var listener: DialogTask.DismissListener? = null

    /**
     * Read once from the context at construction, so a null context leaves activity and state
     * null.
     */
    private var activity: FragmentActivity? = taskContext?.getActivity()

    private var state: HWDialogTaskState? = taskContext?.getState()

    init {
        // getResumer is open and called during construction, so a subclass override runs before
        // that subclass's own properties are initialized.
        getResumer()?.attachTask(this)
    }

    override fun canShow(): Boolean {
        return if (taskContext?.getShowStrategy()?.canShow() == true) {
            true
        } else false
    }

    override fun setDismissListener(listener: DialogTask.DismissListener?) {
        this.listener = listener
    }

    override fun getTaskConfig(): HWDialogTaskContext? {
        return taskContext
    }

    /**
     * Stores the given data in the task state and reports false.
     */
    override fun isDataValid(data: HWDialogTaskData?): Boolean {
        state?.setData(data)
        return false
    }

    /**
     * 按照类型的优先级进行排序
     */
    override fun compareTo(other: DialogTask?): Int {
        return compareByType(other)
    }

    override fun equals(other: Any?): Boolean {
        // 是同一个对象，肯定相等了
        if (this === other) return true
        if (other !is BaseHWDialogTask<*>) return false

        // 先对比 Type
        if (taskContext?.getType() != other.taskContext?.getType()) return false

        // 对比 Priority
        if (taskContext?.getPriority() != other.taskContext?.getPriority()) return false

        // 属于同一个 Type 同一个 Priority，我们对比是否需要恢复，如果对比的比较相同，则返回 true
        if (taskContext?.getState()?.isNeedResume() != other.taskContext?.getState()?.isNeedResume()) return false

        return true
    }

    /**
     * At each level, null sorts below non-null. A null other returns 1, and a missing context or
     * priority on this side returns -1. With both priorities present, ordinals decide: ordinals 0
     * and 2 give a negative result, so this task sorts first in ascending order.
     */
    open fun compareByType(other: DialogTask?): Int {
        when {
            other == null -> return 1
            taskContext == null && other.getTaskConfig() == null -> return 0
            taskContext == null -> return -1
            other.getTaskConfig() == null -> return 1
            else -> {}
        }
        val thisPriority = taskContext?.getPriority()
        val otherPriority = other.getTaskConfig()?.getPriority()
        when {
            thisPriority == null && otherPriority == null -> return 0
            thisPriority == null -> return -1
            otherPriority == null -> return 1
            else -> {}
        }
       return thisPriority!!.ordinal.compareTo(otherPriority!!.ordinal)
    }

    fun getActivity(): FragmentActivity? = activity

    /**
     * Hands the task back to its scheduler (for example when the data it observes changed), marked
     * as needing a resume so a closed task shows again.
     */
    open fun onSchedule(config: HWDialogTaskContext?) {
        config ?: return
        config.getState().setNeedResume(true)
        config.getScheduler()?.scheduleTasks(this)
    }

    open fun getResumer(): HWDialogTaskSelfResumer<*>? = null

    override fun hashCode(): Int {
        // Uses the same three values as equals. Since onSchedule can set needResume, a task's hash
        // can change after it is created.
        var result = taskContext?.getType().hashCode() // Type
        result = 31 * result + (taskContext?.getPriority().hashCode() ?: 0) // Priority
        result = 31 * result + (taskContext?.getState()?.isNeedResume().hashCode() ?: 0) // NeedResume
        Log.d("TestHWDialogActivity", "hashCode:")
        return result
    }

    fun getListener(): DialogTask.DismissListener? = listener

}
