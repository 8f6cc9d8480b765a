/*
 * Handles the web action "qsxl_closeRightPanel". It checks the activity, params, view model and
 * panel type, then writes a VideoPlayerRightPanelCloseData to the rightPanel of the shared
 * VideoPlayerViewModel. Each failed check answers with a code 0 error through the callback.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelCloseData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "qsxl_closeRightPanel")
class ZybCloseVideoRightPanelAction : WebAction() {

    private var activity: FragmentActivity? = null
    /**
     * Resolved once, from the activity stored before the first access.
     */
    private val viewModel by lazy { activity?.let { VideoPlayerViewModel.getInstance(it) } }

    private companion object {
        const val INPUT_TYPE = "type"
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
        if (params == null) {
            callback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }
        this.activity = activity

        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }

        // Only the types 1, 2 and 3 pass. A missing type reads as 0, so it falls to the error
        // branch and nothing is posted.
        val type = when (params.optInt(INPUT_TYPE)) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> {
                callback?.call("{\"code\":0, \"error\":\"type is not exist \"}")
                return
            }
        }

        // The flag is always true here, so this action only ever signals a close for the given
        // type.
        viewModel!!.rightPanel.value = VideoPlayerRightPanelCloseData(type, true)
    }

}
