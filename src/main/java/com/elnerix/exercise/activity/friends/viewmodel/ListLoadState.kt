/*
 * Two-value flag telling whether a list load is running or idle.
 */
package com.elnerix.exercise.activity.friends.viewmodel

sealed class ListLoadState {
    object ListLoading : ListLoadState()
    object ListIdle : ListLoadState()
}
