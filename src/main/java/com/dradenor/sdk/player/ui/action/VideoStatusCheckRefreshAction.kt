/*
 * Handles the web action "videoStatusCheckRefresh". It first moves the work onto the main thread,
 * then checks the activity, params and view model, and writes a VideoStatusCheckRefreshData to the
 * pageUrl of the shared VideoPlayerViewModel. Each failed check answers through the callback with
 * a code 0 error, and a successful call sends no reply.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import com.dradenor.sdk.player.ui.viewmodel.VideoStatusCheckRefreshData
import org.json.JSONException
import org.json.JSONObject
import util.ActivityUtil

@FeAction(name = "videoStatusCheckRefresh")
class VideoStatusCheckRefreshAction : WebAction() {

    private var activity: FragmentActivity? = null
    /**
     * Resolved once from the activity stored before the first access, and reused after that.
     */
    private val viewModel by lazy { activity?.let { VideoPlayerViewModel.getInstance(it) } }

    private companion object {
        const val INPUT_IS_REFRESH = "isRefresh"
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject?, callback: HybridWebView.WebActionCallback?) {
        // handleAction always runs on the main thread. A call from another thread is posted to the
        // main thread, so the checks and the value update happen later and onAction returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleAction(activity, callback, params)
        } else {
            TaskExecutor.postToMain(object : PriorityWork() {
                override fun work() {
                    handleAction(activity, callback, params)
                }
            })
        }
    }

    private fun handleAction(activity: Activity, callback: HybridWebView.WebActionCallback?, params: JSONObject?) {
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

        // Stored only after the activity and params pass their checks, and before the lazy
        // viewModel is read for the first time.
        this.activity = activity

        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }

        // optInt with no default gives 0 for a missing or non-numeric value. Only 1 means refresh,
        // so 0 or 2 both post false.
        val isRefresh = params.optInt(INPUT_IS_REFRESH)
        Log.d("zaza", "onAction: videoStatusCheckRefresh isRefresh=$isRefresh")
        viewModel!!.pageUrl.value = VideoStatusCheckRefreshData(isRefresh == 1)
    }
}
