/*
 * Asks a ZybWebActivity host to set up its keyboard provider. Any other activity is ignored, and
 * the page never receives a callback.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.exercise.activity.web.ZybWebActivity
import org.json.JSONObject

/**
 * 软键盘监听的操作
 */
class KeyboardHeightListenerAction : WebAction() {

    override fun onAction(
        activity: Activity,
        jsonObject: JSONObject,
        returnCallback: WebActionCallback
    ) {
        if (activity is ZybWebActivity) {
            activity.ensureKeyboardProvider()
        }
    }
}
