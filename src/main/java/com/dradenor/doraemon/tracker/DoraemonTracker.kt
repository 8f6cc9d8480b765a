package com.dradenor.doraemon.tracker

/** The statistics tracker; holds its configuration. */
object DoraemonTracker {
    val config: TrackerConfig = TrackerConfig()
}
