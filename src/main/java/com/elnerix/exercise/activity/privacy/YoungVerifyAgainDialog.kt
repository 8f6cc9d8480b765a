/*
 * Shows the guardian-consent dialog reached from YoungVerifyDialog's under-14 choice. Its text is
 * built into a span with two clickable policy titles that open web pages through
 * PrivacyDialogHelper. Refusing finishes every tracked activity and ends the process. Confirming
 * sets CommonPreference.KEY_YONGSTER_DIALOG_SHOW, so AppInitProtocolDialog skips the age check
 * later, and then passes true to the callback handed down by YoungVerifyDialog.
 */
package com.elnerix.exercise.activity.privacy

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.callback.Callback2
import app.rectify.RectifyStats
import theme.ColorRes
import app.resource.DrawableIds
import stack.ActivityStack
import com.elnerix.exercise.common.CommonPreference
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import v2.DensityUtil

class YoungVerifyAgainDialog : UnityBaseDialogFragment(
    LayoutIds.lib_fm_layout_width_580) {

    companion object {
        fun create(): YoungVerifyAgainDialog {
            return YoungVerifyAgainDialog()
        }
    }

    /**
     * Supplied through setCallback before showing; when it is null, confirming only dismisses the
     * dialog and saves the preference.
     */
    private var callback: Callback2<Any?>? = null

    init {
        initParams(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        val ivHeadBg: ImageView = view.findViewById(ResourceIds.cl_head_text)
        val layoutParams = ivHeadBg.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = DensityUtil.dp2px(view.context, 210f)
        ivHeadBg.setImageResource(DrawableIds.dialog_title_younger_again)

        // 获取控件
        val tvContent: TextView = view.findViewById(ResourceIds.tv_content)
        val dbtnExit: UnityButtonView = view.findViewById(ResourceIds.tv_no_agree)
        dbtnExit.setButtonText("拒绝")
        val dbtnAgree: UnityButtonView = view.findViewById(ResourceIds.tv_agree)
        dbtnAgree.setButtonText("监护人已同意")

        // 动态构建文本内容
        val privacyText = "由于您未满14岁，请先确认已获得监护人的同意，再使用App内的功能。\n请认真阅读《轻松练用户隐私政策》和《儿童用户隐私政策》。"
        val spannable = buildPolicyText(activity, privacyText)
        tvContent.text = spannable
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // 退出按钮点击事件
        dbtnExit.setOnClickListener {
            onExitClick(it)
        }

        //监护人已同意点击事件
        dbtnAgree.setOnClickListener{
            onAgreeClick(it)
        }

        adjustDialogSize()
    }

    //退出按钮点击事件
    private fun onExitClick(view: View) {
        this.dismiss()
        //统计
        RectifyStats.instance.increment(RectifyPreference.JU4_008_2)

        // 直接退出应用
        ActivityStack.getActivities()?.let { list ->
            for (weakReference in list) {
                if (weakReference.get() != null) {
                    weakReference.get()!!.finish()
                }
            }
            list.clear()
        }
        System.exit(0)
    }

    //监护人已同意点击事件
    private fun onAgreeClick(view: View) {
        this.dismiss()
        //统计
        RectifyStats.instance.increment(RectifyPreference.JU4_007)

        // Setting this flag is what makes a later agreement in AppInitProtocolDialog bypass both
        // age dialogs.
        CommonPreference.KEY_YONGSTER_DIALOG_SHOW.set(true)

        // 触发回调，继续执行隐私协议同意后的逻辑
        callback?.callback(true)
    }

    /**
     * 动态构建带颜色和点击事件的隐私协议文本
     * @param activity 用于页面跳转 (可选)
     * @param originalText 原始的隐私协议文本
     * @return 构建好的 SpannableStringBuilder
     */
    private fun buildPolicyText(activity: Activity?, originalText: String): SpannableStringBuilder {
        // 定义需要处理的文本范围和链接
        val userPolicyStart = originalText.indexOf("《")
        val userPolicyEnd = originalText.indexOf("》")

        val beforeChildPolicy = originalText.lastIndexOf("》和")
        val childPolicyEnd = originalText.lastIndexOf("》")

        val builder = SpannableStringBuilder(originalText)

        val openUserPolicy = Callback2<Any?>(fun(data: Any?) {
            activity?.let {
                PrivacyDialogHelper.openWebPage(it, "https://policy.example/perform/privacy/getPreview/yhyszc")
            }
        })

        val openChildPolicy = Callback2<Any?>(fun(data: Any?) {
            activity?.let {
                PrivacyDialogHelper.openWebPage(it, "https://policy.example/perform/privacy/getPreview/qsletyszc")
            }
        })

        // Falls back to Color.BLACK when the fragment has no context.
        val policyColor = context?.resources?.getColor(ColorRes.user_privacy) ?: Color.BLACK


        PrivacyDialogHelper.applyClickSpan(builder, userPolicyStart, userPolicyEnd + 1, policyColor, openUserPolicy)
        PrivacyDialogHelper.applyClickSpan(builder, beforeChildPolicy + 2, childPolicyEnd + 1, policyColor, openChildPolicy)
        return builder
    }

    fun setCallback(callback: Callback2<Any?>?) {
        this.callback = callback
    }

    /**
     * Height is 64% of the screen with a 580:345 width ratio and no cap at screen width. For
     * example, a screen 2000 px tall gives a height of 1280 px and a width of 1280*580/345 ≈ 2151
     * px. Nothing happens if the dialog window does not exist yet.
     */
    private fun adjustDialogSize() {
        dialog?.window?.let { window ->
            val metrics = resources.displayMetrics

            // 高度为屏幕高度的 0.64 倍
            val targetHeight = (metrics.heightPixels * 0.64f).toInt()

            // 按等比例计算宽度（保持原始宽高比）
            val newWidth = (targetHeight * 580 / 345f).toInt()
            window.setLayout(newWidth, targetHeight)
        }
    }
}
