/*
 * Handles the web action "app_zyb_getVideoPageParams". It ignores the params and answers through
 * the callback with a JSON object that holds VideoPlayerPageParamsData.label under "pageParams".
 * It needs a live FragmentActivity, and is the only action in these files that replies with data
 * when it succeeds.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerPageParamsData
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "app_zyb_getVideoPageParams")
class ZybGetVideoPageParamsAction : WebAction() {
    private var activity: FragmentActivity? = null
    companion object {
        const val INPUT_PAGE_PARAMS = "pageParams" // 相关页面参数

    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject?, callback: HybridWebView.WebActionCallback?) {
        if (ActivityUtil.isDestroyed(activity)) {
            callback?.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            return
        }
        if (activity !is FragmentActivity) {
            callback?.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}")
            return
        }
        this.activity = activity
        val result = JSONObject().apply {
            put(INPUT_PAGE_PARAMS, VideoPlayerPageParamsData.label)
        }
        // The reply goes out as a JSONObject, not as a string as in the error paths.
        callback?.call(result)
    }

}
