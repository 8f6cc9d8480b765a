package com.dradenor.doraemon.tracker

/** Access to the tracker's configuration (the same one DoraemonTracker holds). */
object TrackerManager {
    @JvmStatic
    fun getConfig(): TrackerConfig = DoraemonTracker.config
}
