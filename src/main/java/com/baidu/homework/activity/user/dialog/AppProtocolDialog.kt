/*
 * Shows an agreement confirmation dialog whose body is the agreement link text after a fixed
 * lead-in phrase. Builder puts the SMS flag and operator into the fragment arguments, and
 * onViewReady reads them back. Builder sets both click listeners directly on fields, then shows
 * the dialog on the host activity. Each button runs its listener, then dismisses. The window size
 * is reapplied when the view is ready, on start and on configuration change.
 */
package com.baidu.homework.activity.user.dialog

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.callback.AppEnv
import app.login.resources.ColorRes
import app.login.resources.DrawableRes
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import v2.DensityUtil

/**
 * 协议确认弹窗
 */
class AppProtocolDialog : UnityBaseDialogFragment(LayoutIds.lib_fm_layout_width_460) {

    /**
     * Listeners are kept only in fields, not in arguments. A fragment recreated from its arguments
     * has null listeners, and its buttons only dismiss.
     */
    private var disagreeListener: View.OnClickListener? = null
    private var agreeListener: View.OnClickListener? = null
    /**
     * Defaults hold if arguments are missing, and onViewReady overwrites them from the bundle.
     */
    private var smsType: Boolean = false
    private var operator: Int = 0
    init {
        configure(dimAmount = 0.6f)
    }

    private fun updateWindowSize() {
        dialog?.window?.let { window ->
            val height = (resources.displayMetrics.heightPixels * 0.58f).toInt()
            val width = (height * 460 / 314f).toInt()
            window.setLayout(width, height)
        }
    }

    private fun applyProtocolText(activity: Activity?, view: TextView, smsType: Boolean, operator: Int) {
        // The SMS variant builds the agreement text for the given operator; otherwise the hint
        // text is built. Both use the same link color.
        val builder = if (smsType) {
            PassportAgreementHelper.buildAgreementText(activity, operator, ContextCompat.getColor(AppEnv.application, ColorRes.color_00B6F1))
        } else {
            PassportAgreementHelper.buildHintText(2, activity, ContextCompat.getColor(AppEnv.application, ColorRes.color_00B6F1))
        }
        // Inserted at index 0 so the lead-in phrase comes before the generated agreement text.
        builder.insert(0, "为保障您的合法权益，请您先阅读并")
        view.text = builder
        // LinkMovementMethod makes the clickable spans in the text respond to taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = Color.parseColor("#00B6F1")
    }

    override fun onViewReady(view: View) {
        //设置变量
        val args = arguments
        // Absent keys read back as false and 0, the same as the field defaults.
        if (args != null) {
            smsType = args.getBoolean("SMS_TYPE")
            operator = args.getInt("OPERATOR")
        }
        //text宽度提前确定的样式
        val titleView: ImageView = view.findViewById(ResourceIds.cl_head_text)
        val titleLp = titleView.layoutParams as ViewGroup.MarginLayoutParams
        // Converts 270 dp to pixels for the current screen density before the layout pass.
        titleLp.width = DensityUtil.dp2px(view.context, 270f)
        titleView.setImageResource(DrawableRes.dialog_title_login_protocol_tip)

        //content菜单修改高度
        val lp: ViewGroup.MarginLayoutParams = view.findViewById<View>(ResourceIds.ll_content).layoutParams as ViewGroup.MarginLayoutParams
        lp.height = DensityUtil.dp2px(view.context, 108f)
        val contentView: TextView = view.findViewById<TextView>(ResourceIds.tv_content)
        contentView.textAlignment = View.TEXT_ALIGNMENT_CENTER

        // content设置协议文本
        val activity = this.activity
        applyProtocolText(activity, contentView, smsType, operator)

        // Footer

        view.findViewById<UnityButtonView>(ResourceIds.tv_no_agree)?.let {
            it.setButtonText("不同意")
            it.setOnClickListener {
                // Unlike the guest dialog, here the listener runs before the dismiss call.
                disagreeListener?.onClick(it)
                dismissSafely()
            }
        }
        view.findViewById<UnityButtonView>(ResourceIds.tv_agree)?.let {
            it.setButtonText("同意并继续")
            it.setOnClickListener {
                agreeListener?.onClick(it)
                dismissSafely()
            }
        }
        // The null-safe window lookup skips this if no window exists yet; onStart applies the size
        // again.
        updateWindowSize()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateWindowSize()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Enabled before the base class creates the view.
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
        private var smsType: Boolean = false
        private var operator: Int = 0

        fun withDisagreeListener(listener: View.OnClickListener?) = apply { 
            this.disagreeListener = listener 
        }

        fun withAgreeListener(listener: View.OnClickListener?) = apply { 
            this.agreeListener = listener 
        }

        fun withSmsType(smsType: Boolean) = apply { 
            this.smsType = smsType 
        }

        fun withOperator(operator: Int) = apply { 
            this.operator = operator 
        }

        /**
         * Returns null without showing anything when there is no activity or the activity is
         * finishing.
         */
        fun build(): AppProtocolDialog? {
            val host = activity 
                ?: return null
            if (host.isFinishing) {
                return null
            }
            
            val dialog = AppProtocolDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("SMS_TYPE", smsType)
                putInt("OPERATOR", operator)
            }
            dialog.disagreeListener = disagreeListener
            dialog.agreeListener = agreeListener
            
            // The dialog is shown before it is returned, so callers receive a dialog already on
            // screen.
            dialog.showSafely(host)
            
            return dialog
        }
    }

    companion object
}
