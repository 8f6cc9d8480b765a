@file:JvmName("EventParams")

package app.event

import app.stats.EventTracker

/** Reports this event; args are key-value pairs, so their count must be even. */
fun String.report(vararg args: String) {
    // An odd count would leave a key without its value, so it fails before tracking.
    if (args.size % 2 > 0) throw RuntimeException("args len ${args.size} is not even number")
    if (args.isEmpty()) {
        EventTracker.track(this, 100)
    } else {
        EventTracker.trackWithArgs(this, 100, *args)
    }
}
