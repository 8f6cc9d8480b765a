/*
 * The only increase state is Idle, which TimeControlUiState uses as its default.
 */
package com.elnerix.exercise.timecontroller.mvi

sealed class TimeControlIncreaseStatus {
    object Idle : TimeControlIncreaseStatus()
}
