/*
 * Serves the web call registered as qsxl_showRightPanel. It checks that the calling activity is
 * alive and is a FragmentActivity, and that params exist. It then fetches that activity's
 * VideoPlayerViewModel and hands it a panel type and page URL. Each failed check answers the
 * callback with a code 0 JSON error and stops, while the success path sets the view model's
 * maskSize and never calls the callback.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerRightPanelData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "qsxl_showRightPanel")
internal class ZybShowVideoRightPanelAction : WebAction() {

    private companion object {
        /**
         * JSON key of the panel type; a missing or unknown value ends up as 1.
         */
        @Deprecated("已改至 VideoPlayerViewModel.VideoPlayerRightPanelActionData", ReplaceWith("VideoPlayerViewModel.VideoPlayerRightPanelActionData"))
        const val INPUT_TYPE = "type"

        @Deprecated("已改至 VideoPlayerViewModel.VideoPlayerRightPanelActionData", ReplaceWith("VideoPlayerViewModel.VideoPlayerRightPanelActionData"))
        const val INPUT_PAGE_URL = "pageUrl"
    }

    private var activity: FragmentActivity? = null

    /**
     * Computed once, on first read, from the activity stored by onAction; later onAction calls on
     * this same instance reuse that first view model.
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
        // Must be stored before the lazy viewModel is read, or the lazy block would see null and
        // cache a null view model for good.
        this.activity = activity
        val viewModel = this.viewModel
        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }
        val type = params.optInt(INPUT_TYPE)
        val pageUrl = params.optString(INPUT_PAGE_URL)
        // 未知类型按 1 处理
        val actualType = when (type) {
            1 -> {
                1
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            else -> {
                1
            }
        }


        // optString returns an empty string for an absent key, so this also rejects a missing
        // pageUrl.
        if (pageUrl.length==0){
            callback?.call("{\"code\":0, \"error\":\"param pageUrl must not be empty\"}")
            return
        }


        viewModel.maskSize.value = VideoPlayerRightPanelData(actualType, pageUrl)
    }


}
