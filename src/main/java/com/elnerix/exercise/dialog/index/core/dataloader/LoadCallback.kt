package com.elnerix.exercise.dialog.index.core.dataloader

/**
 * Result of a dialog task's data load.
 */
interface LoadCallback<T> {
    fun onSuccess(data: T)
    fun onFailure(error: LoadError)
}
