/*
 * Runs a carrier one-click check in three chained steps: startLogin blocks overlapping runs,
 * requestAuth checks the enable flag and initializes the SDK, and requestSession pre-logs in and
 * reports the secure number and operator type. Any result code other than sceneCode ends in
 * onFailure.
 */
package com.baidu.homework.activity.user.hdlogin

import android.app.Activity
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager

class LoginFlowHelper {

    private var callback: LoginCallback? = null
    private var loginInProgress: Boolean = false

    interface LoginCallback {
        fun onSuccess(secureNum: String?, operator: Int)
        fun onFailure()
    }

    fun startLogin(context: Activity, callback: LoginCallback?) {
        this.callback = callback
        // A repeat call while a run is pending only replaces the callback, so the newest caller
        // gets the result.
        if (loginInProgress) {
            return
        }
        loginInProgress = true

        requestAuth(context, object : LoginCallback {
            override fun onSuccess(secureNum: String?, operator: Int) {
                this@LoginFlowHelper.callback?.onSuccess(secureNum, operator)
                // The flag is cleared after the caller is notified, so a startLogin made inside
                // the callback still returns early.
                loginInProgress = false
            }

            override fun onFailure() {
                this@LoginFlowHelper.callback?.onFailure()
                loginInProgress = false
            }

        })

    }

    private fun requestAuth(activity: Activity, callback: LoginCallback?) {

        if (!JiguangLoginManager.isJiguangLoginEnabled(activity)) {
            // When the check is disabled, the failure is reported at once, before any SDK call.
            callback?.onFailure()
            return
        }

        // 初始化极光
        JiguangLoginManager.initJiguang(activity) { code, content ->
            if (code == JiguangLoginManager.sceneCode) {
                requestSession(activity, callback)
            } else {
                callback?.onFailure()
            }
        }

    }

    private fun requestSession(activity: Activity, callback: LoginCallback?) {

        // 请求 session
        JiguangLoginManager.preLogin(activity) { loginResult ->
            if (loginResult.code == JiguangLoginManager.sceneCode) {
                // The operator type from the pre-login result is passed on as the operator value.
                callback?.onSuccess(loginResult.secureNum, loginResult.operatorType)
            } else {
                callback?.onFailure()
            }
        }
    }
}
