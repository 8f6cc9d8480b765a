/*
 * Immutable screen state that holds the increase status and the WeChat assistant status, and
 * starts with both set to Idle.
 */
package com.elnerix.exercise.timecontroller.mvi

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class TimeControlUiState(
    val timeControlIncreaseStatus: TimeControlIncreaseStatus = TimeControlIncreaseStatus.Idle,
    val timeControlWeChatStatus: TimeControlWeChatStatus = TimeControlWeChatStatus.Idle
) : IUiState
