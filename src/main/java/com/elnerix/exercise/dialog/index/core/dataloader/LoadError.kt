package com.elnerix.exercise.dialog.index.core.dataloader

/**
 * Why a dialog task's data load failed.
 */
data class LoadError(val code: Int = -1, val message: String? = null)
