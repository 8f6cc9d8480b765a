package rectify

import android.content.Context
import app.callback.AppEnv

/**
 * The user's choice about personalised recommendations (privacy settings page). Stored in the
 * "recommend_switch" preferences; recommendations are on (isDisabled false) until turned off.
 */
object RecommendSwitch {
    private const val PREFS = "recommend_switch"
    private const val KEY_DISABLED = "personal_recommend_disabled"

    @JvmStatic
    var isDisabled: Boolean
        get() = AppEnv.getApplication()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getBoolean(KEY_DISABLED, false) ?: false
        set(value) {
            AppEnv.getApplication()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()?.putBoolean(KEY_DISABLED, value)?.apply()
        }
}
