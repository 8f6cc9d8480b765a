/*
 * Flips the soft keyboard between shown and hidden through the application context's
 * InputMethodManager, and does nothing when the context is null.
 */
package com.brivolix.framework.utlis

import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * 输入法管理工具类
 */
object InputMethodHelper {

    /**
     * 切换输入法显示/隐藏状态
     * @param context 上下文，为空时不处理
     */
    fun toggleKeyboard(context: Context? = null) {
        context?: return
        val imm = context.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Zero for both show and hide flags passes no extra flags to the toggle.
        imm.toggleSoftInput(0, 0)
    }
}
