package com.elnerix.exercise.timecontroller.mvi

import com.dradenor.base.ui.mvi.MviEvent
import com.elnerix.exercise.common.lcs.model.PlayTimeIncreaseMessage

/**
 * One-off effects of the time-control dialog: a toast text, or an extra-time message from the
 * long connection (type 3) that makes the dialog refresh the remaining time.
 */
sealed class TimeControlEffect : MviEvent {
    class ShowToastEvent(val message: String) : TimeControlEffect()

    class IncreaseReceived(val message: PlayTimeIncreaseMessage) : TimeControlEffect()
}
