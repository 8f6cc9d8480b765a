package app.tracker

import androidx.fragment.app.Fragment
import app.stats.EventTracker

/**
 * Statistics front used by the launch, network and nlog code. Every call is recorded through
 * [EventTracker], so all events end up in one journal and reach the same listeners.
 * Java reaches it as `StatTracker.INSTANCE` or `StatTracker.instance`.
 */
object StatTracker {
    @JvmField
    val instance: StatTracker = this

    @JvmStatic
    fun trackEvent(event: String, vararg kv: String) {
        EventTracker.trackEvent(event, *kv)
    }

    @JvmStatic
    fun track(event: String, vararg kv: String) {
        EventTracker.track(event, *kv)
    }

    @JvmStatic
    fun logEvent(event: String, vararg kv: String) {
        EventTracker.logEvent(event, *kv)
    }

    @JvmStatic
    fun reportEvent(event: String, vararg kv: String) {
        EventTracker.trackEvent(event, *kv)
    }

    /** [count] is the event count, as for [EventTracker.trackEvent]. */
    @JvmStatic
    fun reportEvent(event: String, count: Int, vararg kv: String) {
        EventTracker.trackEvent(event, count, *kv)
    }

    @JvmStatic
    fun onFragmentShown(fragment: Fragment) {
        EventTracker.onPageResume(fragment)
    }

    @JvmStatic
    fun onFragmentHidden(fragment: Fragment) {
        EventTracker.onPagePause(fragment)
    }

    @JvmStatic
    fun onNlogStatEvent(event: String, vararg args: String) {
        EventTracker.logEvent(event, *args)
    }
}
