/*
 * Records that the user dismissed the rating dialog. It stores a wait in days and the current time
 * string in preferences under the player keys for that dialog. The call needs a live activity and
 * non-null params, and a successful call sends no reply through the callback.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.preference.PlayerPreference
import com.dradenor.sdk.player.ui.util.TimeUtil
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

/**
 * 处理 'autoShowRatingAlertCancel' action
 *
 * ```
 *  "autoShowRatingAlertCancel",
 *  参数: {
 *    "day":通过params中的day来计算下次出弹窗的时长
 *  }
 *
 * ```
 *
 */
@FeAction(name = "autoShowRatingAlertCancel")
class ZybAutoShowRatingAlertCancelAction : WebAction() {

    private companion object {
        /**
         * Used when "day" is missing, or when its value is zero or negative.
         */
        const val DEFAULT_DAY = 7

        const val INPUT_DAY = "day"
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject?, callback: HybridWebView.WebActionCallback?) {
        if (ActivityUtil.isDestroyed(activity)) {
            callback?.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            return
        }
        if (params == null) {
            callback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }

        var day = params.optInt(INPUT_DAY, DEFAULT_DAY)
        // For example, a day of 0 or -3 becomes 7, while 14 is kept as 14.
        day = if (day > 0) day else DEFAULT_DAY
        PreferenceUtils.putInt(PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_INTERVAL_DAY, day)
        // The timestamp is written after the interval, and both writes happen on every call that
        // passes the checks.
        PreferenceUtils.putString(
            PlayerPreference.KEY_USER_CANCEL_RATE_DIALOG_LAST_TIME,
            TimeUtil.nowString()
        )
    }
}
