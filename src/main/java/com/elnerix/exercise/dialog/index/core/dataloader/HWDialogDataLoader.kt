package com.elnerix.exercise.dialog.index.core.dataloader

import com.elnerix.exercise.dialog.index.core.HWDialogTaskData

/**
 * A dialog task that loads its data itself: load starts the request (preload), register waits for
 * (or replays) its result.
 */
interface HWDialogDataLoader<T : HWDialogTaskData?> {
    fun load(callback: LoadCallback<T>)
    fun register(callback: LoadCallback<T>)
}
