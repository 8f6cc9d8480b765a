/*
 * Opens a WeChat customer-service contact at kfUrl. If the page passes the HANDLES_URL_SCHEME_KEY
 * flag as 0, it launches directly. Otherwise it first shows ThirdPartyAppDialog for the WeChat
 * scheme and launches only from that dialog's lambda. The page gets no reply.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.exercise.common.utils.WeChatLauncher
import com.dradenor.annotation.FeAction
import compliance.ThirdPartyAppDialog
import org.json.JSONObject

/**
 * 微信客服事件
 */
@FeAction(name = "qsxl_openWXKF")
class OpenWeChatKeFuAction : WebAction() {

    companion object {
        private const val INPUT_CORP_ID = "corpId"
        private const val INPUT_KF_URL = "kfUrl"
    }

    override fun onAction(activity: Activity, params: JSONObject, callback: WebActionCallback?) {
        val kfUrl = params.optString(INPUT_KF_URL)
        // The default of 1 means a page that omits the flag always goes through the dialog.
        val handlesUrlScheme = params.optInt(ThirdPartyAppDialog.HANDLES_URL_SCHEME_KEY, 1)

        if (handlesUrlScheme == 0) {
            // 直接打开
            WeChatLauncher.openWeChatContact(activity, kfUrl)
        } else {
            // 打开弹窗
            ThirdPartyAppDialog.showPopup(
                activity,
                ThirdPartyAppDialog.WEIXIN_SCHEME,
                params.optString(ThirdPartyAppDialog.FLOW_POND_KEY)
            ) { WeChatLauncher.openWeChatContact(activity, kfUrl) }
        }
    }
}
