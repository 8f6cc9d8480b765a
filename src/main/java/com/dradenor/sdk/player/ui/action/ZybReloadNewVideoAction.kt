/*
 * Handles the web action "reloadNewVideo". It checks the activity, params and view model, turns
 * the params into a video bean with MultipleVideoBeanConvertUtils.parseBean, and writes a
 * ReloadNewVideoData wrapping that bean to the progress of the shared VideoPlayerViewModel.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.model.MultipleVideoBeanConvertUtils
import com.dradenor.sdk.player.ui.viewmodel.ReloadNewVideoData
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "reloadNewVideo")
class ZybReloadNewVideoAction : WebAction() {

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
        if (params == null) {
            callback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }
        // Stored only after the activity and params checks pass, so the lazy view model is built
        // from a live FragmentActivity.
        this.activity = activity

        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }

        // A null bean ends the action here without an error from this method. Any reply on a
        // failed parse can only come from parseBean, which receives the callback.
        val bean = MultipleVideoBeanConvertUtils.parseBean(params, callback) ?: return
        // Success posts the new bean and sends no reply through the callback.
        viewModel!!.progress.value = ReloadNewVideoData(bean)
    }

}
