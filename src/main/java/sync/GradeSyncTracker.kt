package sync

import app.stats.EventTracker

/**
 * Reports the grade a user has just set, so the statistics carry the grade from then on.
 */
object GradeSyncTracker {
    @JvmStatic
    fun sync(gradeId: Long) {
        EventTracker.sendWithParams("USER_GRADE_SYNC", "gradeId", gradeId.toString())
    }
}
