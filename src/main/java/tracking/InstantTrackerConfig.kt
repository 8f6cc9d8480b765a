package tracking

import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.debug.DebugSharePreference
import com.elnerix.exercise.common.PreferenceHelper

/**
 * Debug setting that sends events at once to a test collector (an address set on the debug
 * page). The switch is DebugSharePreference.KEY_INSTANT_TRACKER; the address is kept with the
 * other debug values.
 */
class InstantTrackerConfig private constructor() {

    var address: String
        get() = getServerUrl()
        set(value) = setServerUrl(value)

    fun isEnabled(): Boolean = PreferenceUtils.getBoolean(DebugSharePreference.KEY_INSTANT_TRACKER)

    fun setEnabled(enabled: Boolean) {
        PreferenceUtils.putBoolean(DebugSharePreference.KEY_INSTANT_TRACKER, enabled)
    }

    companion object {
        private const val KEY_SERVER_URL = "instant_tracker_url"

        @JvmField
        val INSTANCE = InstantTrackerConfig()

        fun setServerUrl(url: String) {
            PreferenceHelper.getInstance().putString(KEY_SERVER_URL, url)
        }

        fun getServerUrl(): String = PreferenceHelper.getInstance().getString(KEY_SERVER_URL, "") ?: ""
    }
}
