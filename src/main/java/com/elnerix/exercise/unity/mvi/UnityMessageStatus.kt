/*
 * Status values held by UnityUiState; Idle is the sole case.
 */
package com.elnerix.exercise.unity.mvi

sealed class UnityMessageStatus {
    object Idle: UnityMessageStatus()
}
