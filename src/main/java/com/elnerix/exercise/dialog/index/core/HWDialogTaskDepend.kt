package com.elnerix.exercise.dialog.index.core

import androidx.lifecycle.LiveData

/**
 * What an observing dialog task waits on: a change of this LiveData re-runs the task.
 */
interface HWDialogTaskDepend<T : HWDialogTaskData?> {
    fun getLiveData(): LiveData<*>?
}
