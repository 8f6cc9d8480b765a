package com.elnerix.exercise.activity.web

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The open web page screens, oldest first (weakly held).
 */
object WebActivityStack {
    private val activities = mutableListOf<WeakReference<Activity>>()

    @Synchronized
    fun addActivity(activity: Activity) {
        prune()
        if (activities.none { it.get() === activity }) {
            activities.add(WeakReference(activity))
        }
    }

    @Synchronized
    fun removeActivity(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    private fun prune() {
        activities.removeAll { it.get() == null }
    }
}
