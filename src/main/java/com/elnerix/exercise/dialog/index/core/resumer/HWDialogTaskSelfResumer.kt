package com.elnerix.exercise.dialog.index.core.resumer

import androidx.lifecycle.DefaultLifecycleObserver
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.elnerix.exercise.dialog.index.core.task.DialogTask

/**
 * Re-posts a task to its scheduler when its activity comes back (lifecycle observer).
 */
interface HWDialogTaskSelfResumer<T : HWDialogTaskData> : DefaultLifecycleObserver {
    fun attachTask(hwDialogTask: DialogTask)
}
