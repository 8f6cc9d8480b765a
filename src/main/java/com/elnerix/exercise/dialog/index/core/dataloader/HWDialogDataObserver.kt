package com.elnerix.exercise.dialog.index.core.dataloader

import com.elnerix.exercise.dialog.index.core.HWDialogTaskData

/**
 * A dialog task whose data arrives from elsewhere: attach hands it the callback, resume stops the
 * observation.
 */
interface HWDialogDataObserver<T : HWDialogTaskData?> {
    fun attach(callback: LoadCallback<T>)
    fun resume()
}
