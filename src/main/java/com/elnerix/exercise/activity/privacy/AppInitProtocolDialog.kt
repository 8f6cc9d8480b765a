/*
 * Shows the first-launch privacy agreement dialog. Disagreeing finishes the host activity.
 * Agreeing records a timestamp and then either runs the stored agree callback through
 * PrivacyDialogHelper.runAfterAgreement or first routes through YoungVerifyDialog. The age check
 * is skipped once CommonPreference.KEY_YONGSTER_DIALOG_SHOW is true, and the age dialogs set that
 * flag. setAgreeCallback must be called before the user taps agree, because the callback is read
 * at that moment. Opening the dialog and tapping either button each increment a RectifyStats
 * counter.
 */
package com.elnerix.exercise.activity.privacy

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.callback.AppEnv
import app.callback.Task
import app.rectify.RectifyStats
import app.resource.DrawableIds
import app.resource.ViewIds
import com.baidu.homework.debug.DebugNewActivity
import com.elnerix.exercise.activity.user.UserCommon
import com.elnerix.exercise.common.CommonPreference
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import v2.DensityUtil

class AppInitProtocolDialog : UnityBaseDialogFragment(
    LayoutIds.lib_fm_layout_width_840
) {

    companion object {
        fun create(): AppInitProtocolDialog = AppInitProtocolDialog()
    }

    private var agreeCallback: Task? = null

    init {
        initParams(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        RectifyStats.instance.increment(RectifyPreference.JU4_001)

        val ivHeadBg: ImageView = view.findViewById(ResourceIds.cl_head_text)
        val layoutParams = ivHeadBg.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = DensityUtil.dp2px(view.context, 180f)
        ivHeadBg.setImageResource(DrawableIds.dialog_title_init_protocol)

        if (AppEnv.isTestEnv()) {
            ivHeadBg.setOnClickListener { openDebugPage(it) }
        }

        val tvNoAgree: View = view.findViewById(ViewIds.tv_no_agree)
        val tvAgree: View = view.findViewById(ViewIds.tv_agree)
        val tvContent = view.findViewById<View>(ViewIds.tv_content) as TextView
        // The cast requires the fragment to be attached to an activity when the view is built.
        val spannable = PrivacyDialogHelper.buildProtocolText(activity as Activity)
        tvContent.text = spannable
        // TextView 要设置 LinkMovementMethod 才能响应点击事件!
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        tvNoAgree.setOnClickListener { onDisagreeClick(it) }

        tvAgree.setOnClickListener {
            onAgreeClick(it)
        }
    }

    /**
     * Example: on a screen 2000 px tall and 1080 px wide, the height is 1620 and the uncapped
     * width is 1620*850/435 ≈ 3165, so the window is set to 1080 × 1620. Nothing changes while
     * dialog?.window is null.
     */
    private fun adjustDialogSize() {
        dialog?.window?.let { window ->
            val metrics = resources.displayMetrics
            // 高度为屏幕高度的 0.81 倍
            val targetHeight = (metrics.heightPixels * 0.81f).toInt()
            // 按等比例计算宽度（保持原始宽高比）
            val newWidth = (targetHeight * 850 / 435f).toInt()
            // 确保宽度不超过屏幕宽度
            val finalWidth = if (newWidth > metrics.widthPixels) {
                metrics.widthPixels
            } else {
                newWidth
            }
            window.setLayout(finalWidth, targetHeight)
        }
    }

    private fun openDebugPage(view: View) {
        val context = activity ?: return
        context.startActivity(DebugNewActivity.createIntent(context))
    }

    private fun onDisagreeClick(view: View) {
        activity?.finish()
        RectifyStats.instance.increment(RectifyPreference.JU4_002_2)
    }

    private fun onAgreeClick(view: View) {
        RectifyStats.instance.increment(RectifyPreference.JU4_003_2)
        // Stored in seconds, not milliseconds.
        UserCommon.USER_REGISTER_GRADE_PAGE_SHOW_TIME.set(System.currentTimeMillis() / 1000)
        dismiss()
        // Comparing with true also treats a null preference value as not yet verified, which leads
        // to the age dialog.
        if (CommonPreference.KEY_YONGSTER_DIALOG_SHOW.get() == true) {
            PrivacyDialogHelper.runAfterAgreement(activity, agreeCallback)
        } else {
            // 显示年龄验证弹窗
            val youngVerifyDialog = YoungVerifyDialog.create()
            // The verify dialog's result is not inspected; any callback from it continues to the
            // same post-agreement step.
            youngVerifyDialog.setCallback { agreed ->
                // 验证完成后，继续执行隐私协议同意后的逻辑
                PrivacyDialogHelper.runAfterAgreement(activity, agreeCallback)
            }
            youngVerifyDialog.showSafely(activity as FragmentActivity)
        }
    }

    fun setAgreeCallback(callback: Task?) {
        this.agreeCallback = callback
    }

    override fun onStart() {
        super.onStart()
        // 在dialog完成布局后调整大小
        adjustDialogSize()
    }
}
