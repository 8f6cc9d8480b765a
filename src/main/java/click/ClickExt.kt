package click

import android.view.View

/**
 * Click listener that ignores taps within delayMs of the last accepted tap.
 */
fun View.clickWithDelay(delayMs: Long = 500L, block: (View) -> Unit) {
    ViewClickUtils.setDebounceClick(this, delayMs, block)
}
