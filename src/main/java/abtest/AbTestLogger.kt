package abtest

import android.util.Log

/**
 * Log of the AB test queries (web actions, config reads); kept in memory too so a run can show
 * the latest lines.
 */
class AbTestLogger private constructor() {
    private val lines = ArrayDeque<String>()

    fun log(message: String) {
        Log.i(TAG, message)
        synchronized(lines) {
            if (lines.size >= MAX_LINES) lines.removeFirst()
            lines.addLast(message)
        }
    }

    companion object {
        private const val TAG = "AbTest"
        private const val MAX_LINES = 50

        @JvmStatic
        val instance: AbTestLogger by lazy { AbTestLogger() }
    }
}
