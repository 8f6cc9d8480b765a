package formatter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Text of counts (unread badges) and of the chat's time labels.
 */
object CountFormatter {
    /** Messages closer than this to the previous one get no time label. */
    private const val LABEL_GAP_MS = 5 * 60 * 1000L

    /** A badge count: "99+" above 99. */
    @JvmStatic
    fun formatCount(count: Long): String = if (count > 99) "99+" else count.toString()

    /**
     * The time label of a message sent at [timeMs] after one sent at [previousMs] (both in
     * milliseconds; 0: none before): "" within five minutes of the previous one, else the time —
     * "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before.
     */
    @JvmStatic
    fun getTimeLabel(timeMs: Long, previousMs: Long): String {
        if (previousMs > 0 && timeMs - previousMs < LABEL_GAP_MS) return ""
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timeMs }
        val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        val pattern = when {
            sameYear && dayDiff == 0 -> "HH:mm"
            sameYear && dayDiff == 1 -> "'昨天' HH:mm"
            sameYear -> "MM-dd HH:mm"
            else -> "yyyy-MM-dd HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.CHINA).format(then.time)
    }

    /** Same as [getTimeLabel]. */
    @JvmStatic
    fun format(timeMs: Long, previousMs: Long): String = getTimeLabel(timeMs, previousMs)
}
