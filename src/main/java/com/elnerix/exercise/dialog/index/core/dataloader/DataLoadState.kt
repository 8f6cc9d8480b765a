/*
 * Closed set of three load states, each a singleton matched by identity.
 */
package com.elnerix.exercise.dialog.index.core.dataloader

sealed class DataLoadState {
    object Loading : DataLoadState()
    object Success : DataLoadState()
    object Failure : DataLoadState()
}
