/*
 * Asks the user whether to keep playing over mobile data. It fills a shared dialog layout with a
 * title image, a message and two buttons, and the button clicks go to listeners set from outside.
 * onStart sizes the window from the screen height each time the dialog starts.
 */
package com.dradenor.sdk.player.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import com.dradenor.sdk.player.ui.R
import v2.DensityUtil

class WifiTipDialog : UnityBaseDialogFragment(LayoutIds.lib_fm_layout_width_460) {

    /**
     * Either listener may stay null, in which case the matching button click does nothing.
     */
    private var cancelListener: View.OnClickListener? = null
    private var confirmListener: View.OnClickListener? = null

    init {
        configure(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    companion object {
        @JvmStatic
        fun newInstance(): WifiTipDialog {
            return createInstance()
        }

        fun createInstance(): WifiTipDialog {
            return WifiTipDialog()
        }
    }

    private fun adjustDialogSize() {
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window!!

            // Get screen height as base reference
            val displayMetrics = resources.displayMetrics
            val screenHeight = displayMetrics.heightPixels

            // Calculate height as 64% of screen height
            val dialogHeight = (screenHeight * 0.64f).toInt()

            // Calculate width based on the design ratio (580/345 = 1.681x height)
            val dialogWidth = (dialogHeight * 580 / 345.0f).toInt()

            // With a screen height of 1080 pixels, the height is 691 and the width is 691 * 580 /
            // 345, truncated to 1161; the width follows the height alone, not the screen width.
            window.setLayout(dialogWidth, dialogHeight)
        }
    }

    private fun onCancelClick(view: View) {
        cancelListener?.onClick(view)
    }

    private fun onConfirmClick(view: View) {
        confirmListener?.onClick(view)
    }

    override fun onViewReady(view: View) {
        // Set dialog title image - 使用 ImageView
        val ivTitle = view.findViewById<ImageView>(ResourceIds.cl_head_text)
        val ivLp = ivTitle.layoutParams as ViewGroup.MarginLayoutParams
        // The title image is fixed at 120 dp wide and the content area at 108 dp tall, overriding
        // the layout's own params.
        ivLp.width = DensityUtil.dp2px(view.context, 120f)
        ivTitle.setImageResource(R.drawable.lib_vp_dialog_title_wifi_tip)
        
        // Adjust content area height for Wi-Fi tip dialog
        val contentArea = view.findViewById<View>(ResourceIds.ll_content)
        val contentParams = contentArea.layoutParams as ViewGroup.MarginLayoutParams
        contentParams.height = DensityUtil.dp2px(view.context, 108f)

        // Set tip message text
        val tvContent = view.findViewById<TextView>(ResourceIds.tv_content)
        if (tvContent != null) {
            tvContent.gravity = Gravity.CENTER_HORIZONTAL
            // The message breaks into two lines at the newline and is centered horizontally.
            tvContent.text = "您用的不是Wi-Fi~\n继续播放会使用手机流量哦"
        }

        // Configure buttons
        val btCancel = view.findViewById<UnityButtonView>(ResourceIds.tv_no_agree)
        btCancel.setButtonText("稍后再说")
        // Each button passes the clicked view to its listener through onCancelClick or
        // onConfirmClick.
        btCancel.setOnClickListener { onCancelClick(it) }

        val btConfirm = view.findViewById<UnityButtonView>(ResourceIds.tv_agree)
        btConfirm.setButtonText("继续播放")
        btConfirm.setOnClickListener { onConfirmClick(it) }
    }

    fun setCancelListener(cancelListener: View.OnClickListener?) {
        this.cancelListener = cancelListener
    }

    fun setConfirmListener(confirmListener: View.OnClickListener?) {
        this.confirmListener = confirmListener
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start; if there is no dialog or window, nothing changes.
        adjustDialogSize()
    }
}
