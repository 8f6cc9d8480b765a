/*
 * Picks the login channel to offer: WeChat when its check passes, then QQ, and QR code otherwise.
 * Each callback-based check is wrapped as a suspend call. A refresh runs them one after another on
 * the main thread and stores the result in shared state. getLoginMode starts a refresh but returns
 * the value stored before that refresh ends.
 */
package com.baidu.homework.activity.user.utils

import android.content.Context
import app.init.AppContextHolder
import app.callback.Callback2
import com.baidu.homework.activity.user.hdlogin.LoginType
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object LoginModeManager {
    /**
     * This stays as QR code until some refresh has finished.
     */
    private var loginMode: LoginType = LoginType.LOGIN_QR_CODE

    @JvmStatic
    fun setLoginMode(mode: LoginType) {
        loginMode = mode
    }

    private suspend fun queryQqInstalled(context: Context): Boolean = suspendCancellableCoroutine { cont ->
        BindStateUtils.checkQqBound(context, Callback2<Boolean> { result ->
            if (cont.isActive) {
                cont.resume(result)
            }
        })
    }

    private suspend fun queryWechatInstalled(context: Context): Boolean = suspendCancellableCoroutine { cont ->
        BindStateUtils.checkWxBound(context, Callback2<Boolean> { result ->
            if (cont.isActive) {
                cont.resume(result)
            }
        })
    }

    fun getLoginMode(): LoginType {
        // The refresh runs asynchronously, so this call returns the earlier mode, and the new
        // result only shows on a later call.
        refreshLoginMode()
        return loginMode
    }

    // Prefers WeChat, then QQ, and falls back to QR code login.
    fun refreshLoginMode() {
        // Without an application context no refresh happens, and the stored mode stays as it is.
        val context = AppContextHolder.getApplication() ?: return
        // Each call creates a new scope that no lifecycle owns, so overlapping refreshes can
        // finish in any order, and the last one wins.
        val launchJob = CoroutineScope(Dispatchers.Main)
        launchJob.launch {
            val nextMode = when {
                // Checks run one at a time, so QQ is only queried when the WeChat check returns
                // false.
                queryWechatInstalled(context) -> LoginType.LOGIN_WECHAT
                queryQqInstalled(context) -> LoginType.LOGIN_QQ
                else -> LoginType.LOGIN_QR_CODE
            }
            setLoginMode(nextMode)
        }
    }
}
