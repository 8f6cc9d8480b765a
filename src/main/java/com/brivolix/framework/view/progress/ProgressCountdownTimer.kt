/*
 * Roughly every 16 ms, sets the bar's progress to remaining over total time, so 750 of 3000 ms
 * gives 0.25, then redraws; finishing sets 0.
 */
package com.brivolix.framework.view.progress

import android.os.CountDownTimer

class ProgressCountdownTimer(
    private val durationMillis: Long,
    private val bar: CountdownCircleProgressBar
) :
    CountDownTimer(durationMillis, 16) {
    override fun onFinish() {
        bar.progress = 0f
        bar.invalidate()
    }

    override fun onTick(millisUntilFinished: Long) {
        bar.progress = millisUntilFinished.toFloat() / durationMillis
        bar.invalidate()
    }

}
