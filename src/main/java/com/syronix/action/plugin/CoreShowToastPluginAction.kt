/*
 * Shows a toast with the caller's text at the top, center or bottom of the screen, using a 60 dp
 * margin converted to pixels, then reports success.
 */
package com.syronix.action.plugin

import android.view.Gravity
import app.callback.AppEnv
import appcore.ResultCallback
import com.syronix.action.model.HYCore_showToastModel
import com.syronix.hybrid.plugin.call.PluginCall
import v2.DensityUtil
import app.dialog2.ToastHelper

class CoreShowToastPluginAction {
    fun onPluginAction(call: PluginCall, params: HYCore_showToastModel.Param, callback: ResultCallback) {
        val margin = DensityUtil.dp2px(60f)
        val application = AppEnv.getApplication() ?: return
        // A missing application or missing content returns with no toast and no callback.
        val content = params.content ?: return

        // Positions 0, 1 and 2 map to top, center and bottom; any other value, such as 5, falls
        // back to center.
        val gravity =
            when (params.position) {
                0L -> Gravity.TOP
                1L -> Gravity.CENTER
                2L -> Gravity.BOTTOM
                else -> Gravity.CENTER
            }
        ToastHelper.showToast(application, content, gravity, 1, margin)
        val result = HYCore_showToastModel.Result()
        result.isSuc = true
        callback.callback(result)
    }
}
