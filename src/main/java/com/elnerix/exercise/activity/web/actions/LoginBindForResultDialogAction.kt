/*
 * Shows the one-click login dialog and reports the outcome to the page as {"result":1} on success
 * or {"result":0} on cancel or failure. onAction resets the called flag and stores the request
 * state, and the dialog listener routes each outcome into callback(). After a success has been
 * reported, further reports are suppressed. A fast repeated tap returns before the dialog opens
 * and sends no reply.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import android.util.Log
import com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView
import com.baidu.homework.activity.user.login.OneClickLoginDialogHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.exercise.base.BaseApplication
import com.dradenor.annotation.FeAction
import com.dradenor.sdk.player.ui.util.ClickUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 诱发一键登录绑定流程，结果回调给前端。
 */
@FeAction(name = "bindPhoneForResultAlert")
class LoginBindForResultDialogAction : WebAction() {
    companion object {

        private const val LOGIN_FROM = "from"

        private const val LOG_EXT = "logExt"

        private const val BIND_RESULT = "result"

    }

    /**
     * Latched only by a success reply and cleared at the start of each onAction, so failures can
     * be reported more than once but a success only once.
     */
    private var called = false
    private var returnCallback: WebActionCallback? = null
    private var logExt: String? = null
    private var finalLoadUrl: String? = null

    /**
     * Since only isBind 1 latches called, a 0 followed by a 1 sends both replies, while a 1
     * followed by a 0 sends only the 1. loadUrl is used only in the debug log.
     */
    private fun callback(callback: WebActionCallback?, loadUrl: String?, isBind: Int) {
        if (called) return
        if (isBind == 1) {
            called = true
        }
        if (BaseApplication.isQaOrDebug()) {
            Log.d("bind", "bindForDialog callback: isBind = $isBind loadUrl = $loadUrl")
        }
        try {
            callback?.call(JSONObject().put(BIND_RESULT, isBind))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        callback: WebActionCallback?
    ) {
        // Reset before the debounce check, so even a debounced call clears the latch left by the
        // previous request.
        called = false
        // The calling webview's URL, needed only for debug logging.
        val loadUrl: String? =
            if (callback != null && callback.webview != null) callback.webview.url else null
        returnCallback = callback
        logExt = jsonObject?.optString(LOG_EXT)
        finalLoadUrl = loadUrl

        // 防抖
        if (ClickUtil.isFastClick()) {
            return
        }
        OneClickLoginDialogHelper.showOneClickLoginDialog(
            activity,
            false,
            "",
            logExt,
            object : LoginDialogSuyanPreLoginView.LoginChangeListener {

                override fun onLoginSuccess(from: String?) {
                    this@LoginBindForResultDialogAction.callback(callback, loadUrl, 1)
                }

                override fun onCancel() {
                    this@LoginBindForResultDialogAction.callback(callback, loadUrl, 0)
                }

                // A change of login view sends nothing to the page.
                override fun onChange() {

                }

                override fun onLoginFailure(from: String?) {
                    this@LoginBindForResultDialogAction.callback(callback, loadUrl, 0)
                }
            })
    }

}
