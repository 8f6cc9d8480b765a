package com.syronix.hybrid.util

import app.init.AppContextHolder
import uithread.UiThread

object ThrowableUtil {

    /**
     * 在 QA 或者 Debug 的时候抛出异常<br> 正常情况下不抛出
     * @param message 错误信息
     */
    @JvmStatic
    fun checkThrowOnQaOrDebug(message: String) {
        if (AppContextHolder.isQaOrDebug()) {
            // Thrown inside the posted block, not here, so the caller always returns normally and
            // the failure surfaces later on the handler's thread.
            UiThread.getHandler().post { throw IllegalStateException(message) }
        }
    }

    /**
     * 在 QA 或者 Debug 的时候抛出异常<br> 正常情况下不抛出
     * @param e 异常，包装为 IllegalStateException 后抛出
     */
    @JvmStatic
    fun checkThrowOnQaOrDebug(e: Throwable) {
        if (AppContextHolder.isQaOrDebug()) {
            UiThread.getHandler().post { throw IllegalStateException(e) }
        }
    }
}
