/*
 * Handles the web action "qsxl_closeVideoYinLiu". It reads no params. After the activity and view
 * model checks pass, it writes VideoPlayerYinLiuMaskCloseData(true) to the award of the shared
 * VideoPlayerViewModel, and it sends no reply when it succeeds.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerYinLiuMaskCloseData
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "qsxl_closeVideoYinLiu")
class ZybCloseVideoYinLiuAction : WebAction() {

    private var activity: FragmentActivity? = null
    /**
     * Resolved once, from the activity stored before the first access.
     */
    private val viewModel by lazy { activity?.let { VideoPlayerViewModel.getInstance(it) } }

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
        // The activity must be set before the viewModel check, or the lazy lookup would store
        // null.
        this.activity = activity
        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }
        var data = VideoPlayerYinLiuMaskCloseData(true)
        // Every call that passes the checks posts the same value, true.
        viewModel!!.award.value = data
    }

}
