/*
 * Runs a two-step guest login. First a guest-login request stores its zybuss value in
 * ZybussSession. Then a user-info sync through LoginManager marks the session as guest and reports
 * needInit. Network errors and null responses go through handleLoginError, and every outcome
 * reaches the caller through runOnMainThread.
 */
package com.baidu.homework.unity.guest

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Guestlogin
import com.baidu.homework.common.net.model.v1.UserInfo
import app.log.AlertReporter
import app.login.LoginManager
import app.login.LoginTrack

/**
 * 游客登录工具类。
 * 封装游客登录接口、用户信息同步与失败埋点。
 */
object GuestLoginHelper {

    /**
     * 执行游客登录，并在成功后拉取用户信息判断是否需要初始化。
     *
     * @param context 当前页面，用于发起请求、判断页面是否已销毁及获取 ApplicationContext。
     * @param successCallback 最终回调，参数为 needInit（用户信息中 needInit == 1 时为 true）。
     * @param failedCallback 任一环节失败或页面已销毁时在主线程触发。
     */
    @JvmStatic
    fun loginAsGuest(
        context: FragmentActivity,
        successCallback: (Boolean) -> Unit,
        failedCallback: () -> Unit
    ) {
        Net.post(
            context.application,
            Guestlogin.Input.buildInput(),
            object : Net.NetResponseListener<Guestlogin>() {
            override fun onResponse(response: Guestlogin?) {
                // A null body is treated the same as a network error.
                if (response == null) {
                    handleLoginError("游客登录失败: response is null", failedCallback)
                    return
                }
                // A destroyed page only gets failedCallback, with no alert, logout or tracking,
                // and the zybuss value is not saved.
                if (context.isDestroyed) {
                    runOnMainThread { failedCallback() }
                    return
                }
                ZybussSession.getInstance().saveZybuss(response.zybuss)
                // The sync step receives the application context, so it holds no reference to the
                // activity.
                syncGuestUserInfo(context.applicationContext, successCallback, failedCallback)
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(exception: NetException?) {
                // A null exception makes the message end in "null" instead of throwing.
                handleLoginError("游客登录失败: ${exception?.errorCode?.info}", failedCallback)
            }
        })
    }

    /**
     * 拉取游客账号用户信息，并将 needInit 结果回传给上层。
     */
    private fun syncGuestUserInfo(
        context: Context,
        successCallback: (Boolean) -> Unit,
        failedCallback: () -> Unit
    ) {
        LoginManager.getInstance().syncUserInfo(
            context,
            object : Net.NetResponseListener<UserInfo>() {
                override fun onResponse(response: UserInfo?) {
                    val user = response?.user
                    if (response != null && user != null) {
                        // The guest flag is set before the callback is posted, so the callback
                        // already sees isGuest as true.
                        LoginManager.getInstance().isGuest = true
                        // needInit is a Long and only exactly 1 yields true, so 0 or 2 yield
                        // false.
                        val needInit = user.needInit == 1L
                        runOnMainThread {
                            successCallback(needInit)
                        }
                        return
                    }
                    handleLoginError(
                        "游客登录后获取用户信息失败: response or user is null",
                        failedCallback
                    )
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(exception: NetException?) {
                    handleLoginError(
                        "游客登录后获取用户信息失败: ${exception?.errorCode?.info}",
                        failedCallback
                    )
                }
            }
        )
    }

    /**
     * 登录失败统一处理：
     * 1) 上报 AlertReporter；
     * 2) 登出当前账号；
     * 3) 记录 LOGIN_ERROR 埋点；
     * 4) 在主线程回调给调用方。
     */
    private fun handleLoginError(message: String, failedCallback: () -> Unit) {
        AlertReporter.reportAlert(message)
        // The logout also runs for user-info failures that follow an already saved zybuss value.
        LoginManager.getInstance().logout(true)
        LoginTrack.trackLogin("LOGIN_ERROR")
        runOnMainThread {
            failedCallback()
        }
    }

    /**
     * 确保回调运行在主线程。
     */
    private fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs synchronously before this returns. From any other
        // thread it is posted to the main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
            return
        }
        Handler(Looper.getMainLooper()).post {
            action()
        }
    }
}
