package app.event

import app.stats.EventTracker

/**
 * Event reporting as its callers use it: EventParams.report(event, key1, value1, ...).
 * (Was a file facade with JvmName EventParams; Kotlin callers cannot call a facade by name.)
 */
object EventParams {
    /** Reports [event]; args are key-value pairs, so their count must be even. */
    @JvmStatic
    fun report(event: String, vararg args: String) {
        // An odd count would leave a key without its value, so it fails before tracking.
        if (args.size % 2 > 0) throw RuntimeException("args len ${args.size} is not even number")
        if (args.isEmpty()) {
            EventTracker.track(event, 100)
        } else {
            EventTracker.trackWithArgs(event, 100, *args)
        }
    }
}
