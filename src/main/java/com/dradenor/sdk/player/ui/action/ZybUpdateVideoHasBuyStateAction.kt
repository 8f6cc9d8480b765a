/*
 * Serves the web call updateVideoHasBuyState. It runs the same activity, params and view-model
 * checks as the other player actions, each answering the callback with a code 0 error. It then
 * reduces the hasBuy flag to 0 or 1 and sets it on the view model's error field as
 * VideoHasBuyData, giving the callback no reply on success.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoHasBuyData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "updateVideoHasBuyState")
internal class ZybUpdateVideoHasBuyStateAction : WebAction() {

    private var activity: FragmentActivity? = null

    /**
     * Resolved once per instance from the activity set in onAction, which must be assigned before
     * this is first read, since a null result would be cached too.
     */
    private val viewModel: VideoPlayerViewModel? by lazy {
        activity?.let { VideoPlayerViewModel.getInstance(it) }
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callback: HybridWebView.WebActionCallback?
    ) {
        if (ActivityUtil.isActivityDestroyed(activity)) {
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
        val viewModel = this.viewModel
        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }
        // Only an exact 1 counts as bought; absent (optInt gives 0), 2 or -1 all become 0.
        val hasBuy = if (params.optInt(INPUT_HAS_BUY) == 1) 1 else 0
        viewModel.error.value = VideoHasBuyData(hasBuy)
    }

    private companion object {
        @Deprecated("已改至 VideoPlayerViewModel.VideoHasBuyActionData", ReplaceWith("VideoPlayerViewModel.VideoPlayerRightPanelActionData"))
        const val INPUT_HAS_BUY = "hasBuy"
    }

}
