/*
 * Shows a retention dialog with a leave button and a continue button, choosing one of two layouts
 * from showCoins when it is constructed; only the coin layout also shows coinCount. Callers
 * register the two callbacks through the setters, and the click listeners read the fields only at
 * tap time, so a callback set after the dialog is shown is still used. onViewReady fixes the
 * content area height, and onStart sizes the window from the screen height each time the dialog
 * starts.
 */
package com.dradenor.sdk.player.ui.component.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.dradenor.sdk.player.ui.R
import v2.DensityUtil

/**
 * 视频挽留弹窗
 * 支持普通版和带金币版两种样式
 */
class RetentionDialogFragment(
    private val showCoins: Boolean = false,
    private val coinCount: Int = 0
) : UnityBaseDialogFragment(
    if (showCoins) {
        R.layout.lib_vp_dialog_retention_coins
    } else {
        R.layout.lib_vp_dialog_retention_normal
    }
) {
    private var leaveCallback: (() -> Unit)? = null
    private var continueCallback: (() -> Unit)? = null

    init {
        configure(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        if (showCoins) {
            view.findViewById<TextView>(R.id.tv_coins)?.text = coinCount.toString()
        }
        // 设置内容区域的高度
        val contentContainer = view.findViewById<View>(R.id.ll_content)
        val layoutParams = contentContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Content height is 144 dp for the coin layout and 80 dp for the normal one.
        layoutParams.height = if(showCoins) DensityUtil.dp2px(contentContainer.context, 144f) else DensityUtil.dp2px(contentContainer.context, 80f)

        // 放走了按钮
        view.findViewById<View>(R.id.btn_leave)?.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback acts after the
            // dialog has closed; with no callback set, a tap only dismisses.
            dismissSafely()
            leaveCallback?.invoke()
        }

        // 继续看视频按钮
        view.findViewById<View>(R.id.btn_continue)?.setOnClickListener {
            dismissSafely()
            continueCallback?.invoke()
        }
    }

    fun setLeaveCallback(callback: (() -> Unit)?) {
        this.leaveCallback = callback
    }

    fun setContinueCallback(callback: (() -> Unit)?) {
        this.continueCallback = callback
    }

    override fun onStart() {
        super.onStart()
        // 按屏幕高度比例计算弹窗尺寸，保持长图比例
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val width: Int
        val height: Int
        if(showCoins){
            // Width follows height at a fixed ratio: a 2000 px tall screen gives height 1300 and
            // width 1300 * 580 / 350 ≈ 2154 in the coin layout, or height 1060 and width 1060 *
            // 580 / 285 ≈ 2157 in the normal one.
            height = (resources.displayMetrics.heightPixels * 0.65f).toInt() 
            width = (height * 580 / 350f).toInt()
        } else {
            height = (resources.displayMetrics.heightPixels * 0.53f).toInt()
            width = (height * 580 / 285f).toInt()
        }
        window.setLayout(width, height)
    }
}
