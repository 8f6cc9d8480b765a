/*
 * Forwards a page's message to Unity, taking the method name from "method" and the payload from
 * the serialized "param" object. Null params sends nothing, and the page never gets a reply.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "qsxl_sendMessageToUnity")
class SendMessageToUnityAction : WebAction() {

    companion object {
        private const val INPUT_METHOD = "method"
        private const val INPUT_PARAM = "param"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, callback: WebActionCallback?) {
        params?.let {
            val method = it.optString(INPUT_METHOD)
            // optJSONObject gives null when "param" is missing or not an object (for example a
            // string), so those cases send "{}".
            val param = it.optJSONObject(INPUT_PARAM)?.toString()
            UnityBridgeServiceUtils.callbackUnity(methodName = method, json = param ?: "{}")
        }
    }
}
