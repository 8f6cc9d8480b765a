/*
 * Keeps per-key counters in preferences and reports positive ones to StatTracker as a "num" event,
 * resetting each to zero once sent; scheduleReport does this for the preset keys inside a
 * PriorityWork run by TaskExecutor.
 */
package app.rectify

import app.tracker.StatTracker
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.elnerix.exercise.activity.privacy.RectifyPreference

object RectifyStats {
    /** The object itself, for callers that reach it as RectifyStats.instance. */
    val instance: RectifyStats get() = this

    val presets = listOf(
        RectifyPreference.JU4_001,
        RectifyPreference.JU4_002_2,
        RectifyPreference.JU4_003_2,
        RectifyPreference.JU4_004,
        RectifyPreference.JU4_005_2,
        RectifyPreference.JU4_006_2,
        RectifyPreference.JU4_007,
        RectifyPreference.JU4_008_2
    )

    /**
     * A missing or unreadable value counts as 0.
     */
    fun getCount(key: Enum<*>): Int = try { PreferenceUtils.getInt(key) } catch (_: Exception) { 0 }
    fun increment(key: Enum<*>) { PreferenceUtils.putInt(key, getCount(key) + 1) }

    /**
     * Counts of zero or below are neither reported nor reset.
     */
    fun reportAndReset(key: Enum<*>) {
        val c = getCount(key)
        if (c > 0) {
            StatTracker.trackEvent(key.name, "num", c.toString())
            PreferenceUtils.putInt(key, 0)
        }
    }

    fun scheduleReport() {
        TaskExecutor.execute(object : PriorityWork() {
            // reportAndReset checks the count again, so the filter only skips zero keys early.
            override fun work() { presets.filter { getCount(it) > 0 }.forEach { reportAndReset(it) } }
        })
    }
}
