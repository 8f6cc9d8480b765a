/*
 * Suspends while passing the scheduler and task straight to callLoadHWDialogTaskData.
 */
package com.elnerix.exercise.dialog.index.core

import com.elnerix.exercise.dialog.index.core.task.DialogTask

suspend fun scheduleTaskCoroutine(scheduler: HWDialogTaskScheduler, task: DialogTask) {
    callLoadHWDialogTaskData(scheduler, task)
}
