package statistics

import app.stats.EventTracker

/**
 * Records one event with its parameters, in the map's order, as key/value pairs.
 */
fun trackMap(eventName: String, params: Map<String, String>) {
    val kv = ArrayList<String>(params.size * 2)
    for ((key, value) in params) {
        kv.add(key)
        kv.add(value)
    }
    EventTracker.track(eventName, *kv.toTypedArray())
}
