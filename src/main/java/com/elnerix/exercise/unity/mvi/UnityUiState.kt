/*
 * UI state for the Unity ViewModel, starting in Idle status.
 */
package com.elnerix.exercise.unity.mvi

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class UnityUiState(
    val unityMessageStatus: UnityMessageStatus = UnityMessageStatus.Idle
) : IUiState
