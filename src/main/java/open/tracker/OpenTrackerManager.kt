/*
 * Static entry point for the single OpenTracker instance: every call first checks that
 * ConfigManager's feature flag equals 1, and otherwise it logs and returns.
 */
package open.tracker

import android.content.Context
import com.bytedance.sdk.open.aweme.utils.d_2
import config.ConfigManager
import org.json.JSONObject

object OpenTrackerManager {
    @JvmStatic
    fun init(context: Context, config: TrackerConfig) {
        if (!isSupported()) {
            d_2.g("OpenTrackerManager", "not support tracker")
            return
        }
        tracker.init(context, config)
    }

    @JvmField
    val tracker: Tracker = OpenTracker()

    @JvmStatic
    fun isSupported(): Boolean {
        return ConfigManager.getInstance().getFeatureFlag() == 1
    }

    @JvmStatic
    fun trackEvent(eventName: String?, params: JSONObject?) {
        if (!isSupported()) {
            d_2.g("OpenTrackerManager", "not support tracker")
            return
        }
        // Blacklisted names are dropped here; a null name that is not in the list reaches
        // eventName!! and throws NullPointerException.
        if (ConfigManager.getInstance().getBlackList().contains(eventName)) {
            d_2.d("OpenTrackerManager", "event in black list. eventName=" + eventName)
            return
        }
        tracker.trackEvent(eventName!!, params)
    }

    @JvmStatic
    fun start() {
        if (!isSupported()) {
            d_2.g("OpenTrackerManager", "not support tracker")
            return
        }
        tracker.start()
    }
}
