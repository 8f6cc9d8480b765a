/*
 * Shows a confirmation dialog warning that guest-login data can be lost. It has the same size and
 * layout as the agreement dialog, but with fixed text and no arguments to read. Builder sets both
 * listeners on fields and shows the dialog on the host activity. Each button dismisses first and
 * then runs its listener. Every view lookup is null-safe, so a layout that lacks a view simply
 * skips that step.
 */
package com.baidu.homework.activity.user.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.login.resources.DrawableRes
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import v2.DensityUtil

/**
 * 游客登录确认弹窗
 */
class UnityGuestLoginConfirmDialog : UnityBaseDialogFragment(LayoutIds.lib_fm_layout_width_460) {

    /**
     * Only Builder sets these fields; a fragment recreated by the system has them null, and its
     * buttons just dismiss.
     */
    private var disagreeListener: View.OnClickListener? = null
    private var agreeListener: View.OnClickListener? = null

    init {
        configure(dimAmount = 0.6f)
    }

    private fun updateWindowSize() {
        dialog?.window?.let { window ->
            val height = (resources.displayMetrics.heightPixels * 0.58f).toInt()
            // Same sizing as the agreement dialog: for example, a 1080 px screen gives a 626 px
            // height and a 917 px width.
            val width = (height * 460 / 314f).toInt()
            window.setLayout(width, height)
        }
    }

    override fun onViewReady(view: View) {
        //text宽度提前确定的样式
        view.findViewById<ImageView>(ResourceIds.cl_head_text)?.let { titleView ->
            val titleLp = titleView.layoutParams as ViewGroup.MarginLayoutParams
            // The title image is given a fixed width of 188 dp, converted to pixels.
            titleLp.width = DensityUtil.dp2px(view.context, 188f)
            titleView.setImageResource(DrawableRes.dialog_title_confirm_continue)
        }

        //调整菜单高度
        view.findViewById<View>(ResourceIds.ll_content)?.let { tipContainer ->
            val lp: ViewGroup.MarginLayoutParams = tipContainer.layoutParams as ViewGroup.MarginLayoutParams
            // The content area is fixed at 108 dp tall, the same as in the agreement dialog.
            lp.height = DensityUtil.dp2px(view.context, 108f)
        }
        //设置文本
        view.findViewById<TextView>(ResourceIds.tv_content)?.let { contentView ->
            contentView.text ="以游客身份进入，在更换设备或卸载APP等情况下，账号数据无法保留，存在丢失风险。"
        }
        //设置按钮
        view.findViewById<UnityButtonView>(ResourceIds.tv_no_agree)?.let {
            it.setButtonText("取消")
            it.setOnClickListener {
                // The dismiss call comes before the listener, the reverse of the agreement dialog.
                dismissSafely()
                disagreeListener?.onClick(it)
            }
        }
        view.findViewById<UnityButtonView>(ResourceIds.tv_agree)?.let {
            it.setButtonText("确定")
            it.setOnClickListener {
                dismissSafely()
                agreeListener?.onClick(it)
            }
        }
        updateWindowSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowSize()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setAdaptScreen(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        updateWindowSize()
    }

    class Builder(private val activity: FragmentActivity?) {
        private var disagreeListener: View.OnClickListener? = null
        private var agreeListener: View.OnClickListener? = null

        fun withDisagreeListener(listener: View.OnClickListener?) = apply { 
            this.disagreeListener = listener 
        }

        fun withAgreeListener(listener: View.OnClickListener?) = apply { 
            this.agreeListener = listener 
        }

        /**
         * Returns null without showing anything when there is no activity or the activity is
         * finishing.
         */
        fun build(): UnityGuestLoginConfirmDialog? {
            val host = activity 
                ?: return null
            if (host.isFinishing) {
                return null
            }
            
            val dialog = UnityGuestLoginConfirmDialog()
            // The arguments bundle is empty, and nothing reads it back.
            dialog.arguments = Bundle()
            dialog.disagreeListener = disagreeListener
            dialog.agreeListener = agreeListener

            // Shown before returning, so the caller gets a dialog already displayed.
            dialog.showSafely(host)
            
            return dialog
        }
    }
}
