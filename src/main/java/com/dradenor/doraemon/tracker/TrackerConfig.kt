package com.dradenor.doraemon.tracker

/** Settings of the statistics tracker. */
class TrackerConfig {
    /** When true the tracker does not read the device's OAID. */
    @Volatile
    var isOaidDisabled: Boolean = false
}
