/*
 * Handles the web action "hideVipVideoFELeftMask". It checks the activity, params and view model,
 * then builds a LeftMaskSize from the requested show status and mask height and writes it to the
 * playerState of the shared VideoPlayerViewModel. Each failed check answers through the callback
 * with JSON carrying code 0 and an error text, and a successful call sends no reply.
 */
package com.dradenor.sdk.player.ui.action

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.viewmodel.LeftMaskSize
import com.dradenor.sdk.player.ui.viewmodel.VideoPlayerViewModel
import org.json.JSONObject
import util.ActivityUtil
import v2.DensityUtil

@FeAction(name = "hideVipVideoFELeftMask")
class HideVipVideoFELeftMaskAction : WebAction() {

    private var activity: FragmentActivity? = null
    private var returnCallback: HybridWebView.WebActionCallback? = null
    /**
     * This is resolved once, on first access, from the activity stored at that moment, and that
     * instance is reused by later calls on this action object.
     */
    private val viewModel by lazy { activity?.let { VideoPlayerViewModel.getInstance(it) } }

    private companion object {
        private const val INPUT_MASK_HEIGHT = "maskHeight"
        private const val INPUT_SHOW_STATUS = "showStatus"
    }



    override fun onAction(activity: Activity, params: JSONObject?, callback: HybridWebView.WebActionCallback?) {
        if (ActivityUtil.isDestroyed(activity)) {
            callback?.call("{\"code\":0, \"error\":\"activity is destroy\"}")
            return
        }

        if (activity !is FragmentActivity) {
            callback?.call("{\"code\":0, \"error\":\"activity must be FragmentActivity\"}")
            return
        }
        // The activity must be stored before the viewModel check below, otherwise the lazy lookup
        // would see null and keep that null.
        this.activity = activity
        this.returnCallback = callback


        if (params == null) {
            callback?.call("{\"code\":0, \"error\":\"params must not be null\"}")
            return
        }

        if (viewModel == null) {
            callback?.call("{\"code\":0, \"error\":\"viewModel is null\"}")
            return
        }

        // A missing maskHeight becomes 48 and a missing showStatus becomes 0, and the height goes
        // through DensityUtil.dp2px before it is stored.
        val maskHeight = params.optInt(INPUT_MASK_HEIGHT, 48)
        val showStatus = params.optInt(INPUT_SHOW_STATUS, 0)
        // The !! holds because the null check above has already returned early.
        viewModel!!.playerState.value = LeftMaskSize(
            showStatus,
            DensityUtil.dp2px(maskHeight)
        )
    }

}
