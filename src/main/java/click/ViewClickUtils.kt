package click

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore repeated taps.
 */
object ViewClickUtils {

    /**
     * Sets a listener that runs at most once per interval (ms): taps within the interval after an
     * accepted tap are dropped. A null view does nothing.
     */
    @JvmStatic
    fun setDebounceClick(view: View?, intervalMs: Long, block: (View) -> Unit) {
        if (view == null) return
        var last = -1L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (last >= 0 && now - last < intervalMs) return@setOnClickListener
            last = now
            block(v)
        }
    }
}
