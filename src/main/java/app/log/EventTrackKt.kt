@file:JvmName("EventTrackKt")

package app.log

import app.stats.EventTracker

/**
 * Map 转 Array<String>
 */
private fun Map<String, Any?>.toStringArray(): Array<String> {
    // Flattens to key/value pairs and turns null values into "", e.g. {a=1, b=null} becomes [a, 1,
    // b, ""].
    return flatMap { (key, value) -> listOf(key, value?.toString() ?: "") }.toTypedArray()
}

/**
 * String 扩展 trackArgs
 */
fun trackArgs(event: String, vararg args: String) {
    val count = args.size
    // Arguments are key/value pairs, so an odd count throws before anything is logged.
    if (count % 2 > 0) {
        throw RuntimeException("args len $count is not even number")
    }
    if (args.isEmpty()) {
        return EventTracker.logEvent(event, 100)
    }
    EventTracker.logEventParams(event, 100, *args)
}

/**
 * String 扩展 trackMap
 */
internal fun String.trackMap(map: Map<String, Any?>?) {
    // A null or empty map logs without params.
    if (map == null || map.isEmpty()) {
        return EventTracker.logEvent(this, 100)
    }

    val args = map.toStringArray()
    EventTracker.logEventParams(this, 100, *args)
}
