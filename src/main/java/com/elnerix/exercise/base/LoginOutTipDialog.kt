/*
 * Shows a non-cancelable, one-button dialog with a fixed message and passes the button tap to a
 * listener set from outside. The layout comes from a fixed resource. onViewReady sets the sizes of
 * the header image and the content area, fills in the text and the button, and then sizes the
 * window from the screen height.
 */
package com.elnerix.exercise.base

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.resource.DrawableIds
import v2.DensityUtil

class LoginOutTipDialog : UnityBaseDialogFragment(LayoutIds.lib_fm_layout_width_460_1btn) {

    /**
     * This is read when the button is clicked, not when the view is built, so it can be set or
     * replaced after the dialog is shown.
     */
    private var rightClickListener: ((View) -> Unit)? = null

    init {
        configure(cancelable = false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    private fun adjustWindowSize() {
        // Returns without doing anything if it is called before the dialog or its window exists.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val screenHeight = resources.displayMetrics.heightPixels
        // The height is 58% of the screen height, and the width keeps a 460:314 ratio. For
        // example, a 1080 px screen gives a height of 626 px (626.4 truncated) and a width of
        // 626*460/314 = 917 px. The multiplication is done in Int before the float division.
        val dialogHeight = (screenHeight * 0.58f).toInt()
        val dialogWidth = (dialogHeight * 460 / 314f).toInt()
        window.setLayout(dialogWidth, dialogHeight)
    }

    override fun onViewReady(view: View) {
        val headTextView = view.findViewById<ImageView>(ResourceIds.cl_head_text)
        val headTextParams = headTextView.layoutParams as ViewGroup.MarginLayoutParams
        headTextParams.width = DensityUtil.dpToPx(view.context, 60f)
        headTextView.setImageResource(DrawableIds.dialog_title_message)

        val llContent = view.findViewById<View>(ResourceIds.ll_content)
        val llContentParams = llContent.layoutParams as ViewGroup.MarginLayoutParams
        llContentParams.height = DensityUtil.dpToPx(view.context, 60f)

        view.findViewById<TextView>(ResourceIds.tv_content)?.text = "您的账号已在其他设备登录，\n 当前连接已断开。"
        view.findViewById<UnityButtonView>(ResourceIds.tv_agree)?.apply {
            setButtonText("我知道了")
            // The listener is looked up when the button is clicked, so a null listener makes the
            // tap do nothing.
            setOnClickListener {
                rightClickListener?.invoke(it)
            }
        }
        // This runs last, after the contents are filled in, because it needs the dialog and its
        // window to exist.
        adjustWindowSize()
    }

    fun setRightClickListener(listener: ((View) -> Unit)?) {
        rightClickListener = listener
    }

    companion object {

        fun create(): LoginOutTipDialog {
            return LoginOutTipDialog()
        }
    }
}
