/*
 * When the page reports changed study info, it notifies Unity through OnStudyInfoChanged with
 * empty JSON and then has LoginManager sync user info. The sync runs only for a non-null activity,
 * params are ignored, and no reply is sent.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import app.login.LoginManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "qsxl_studyInfoChanged")
class StudyInfoChangedAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: WebActionCallback?) {
        UnityBridgeServiceUtils.callbackUnity(methodName = "OnStudyInfoChanged", json = "{}")

        activity?.run {
            LoginManager.getInstance().syncUserInfo(this, null, null)
        }
    }
}
