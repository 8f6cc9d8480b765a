/*
 * Keeps one tracker per event name in a static map and stores properties on each tracker. Lookup
 * and property writes both lock on the class object, so all trackers share one lock.
 */
package app.tracker

import androidx.collection.SimpleArrayMap

class EventTracker private constructor(name: String) {

    private val properties: SimpleArrayMap<String, Any> = SimpleArrayMap()
    private val name: String

    companion object {
        private val trackers: SimpleArrayMap<String, EventTracker> = SimpleArrayMap()

        @JvmStatic
        fun getInstance(event: String): EventTracker {
            // The map is read and filled only under the lock, so only one tracker is created per
            // name.
            synchronized(EventTracker::class.java) {
                if (!trackers.containsKey(event)) {
                    val tracker = EventTracker(event)
                    trackers.put(event, tracker)
                    return tracker
                }
                // This line runs only when the key was found under this same lock.
                return trackers[event]!!
            }
        }
    }

    init {
        this.name = name
    }

    fun addProperty(key: String, value: Any): EventTracker {
        synchronized(EventTracker::class.java) {
            // A repeated key replaces its earlier value, and returning this allows chained calls.
            properties.put(key, value)
        }
        return this
    }
}
