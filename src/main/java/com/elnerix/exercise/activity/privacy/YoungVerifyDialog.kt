/*
 * Shows the age question that AppInitProtocolDialog opens when the age check has not been
 * completed. Choosing under 14 stores YongsterStatusPreference status 1 and hands the same
 * callback on to YoungVerifyAgainDialog, leaving the completion flag unset until a guardian
 * confirms there. Choosing 14 or older stores status 0, sets
 * CommonPreference.KEY_YONGSTER_DIALOG_SHOW and calls the callback with true at once.
 */
package com.elnerix.exercise.activity.privacy

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.attr.LayoutIds
import app.resource.ViewIds as ResourceIds
import app.callback.Callback2
import app.rectify.RectifyStats
import app.resource.DrawableIds
import com.elnerix.exercise.common.CommonPreference
import com.brivolix.framework.dialog.UnityBaseDialogFragment
import com.brivolix.framework.view.UnityButtonView
import com.dradenor.api.config.YongsterStatusPreference
import v2.DensityUtil

class YoungVerifyDialog : UnityBaseDialogFragment(
    LayoutIds.lib_fm_layout_width_580) {

    companion object {
        fun create(): YoungVerifyDialog {
            return YoungVerifyDialog()
        }
    }

    /**
     * Set by setCallback before showing, and forwarded unchanged to the follow-up dialog on the
     * under-14 path.
     */
    private var callback: Callback2<Any?>? = null

    init {
        initParams(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    override fun onViewReady(view: View) {
        RectifyStats.instance.increment(RectifyPreference.JU4_004)

        val ivHeadBg: ImageView = view.findViewById(ResourceIds.cl_head_text)
        val layoutParams = ivHeadBg.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = DensityUtil.dp2px(view.context, 150f)
        ivHeadBg.setImageResource(DrawableIds.dialog_title_younger)

        // 获取控件
        val tvContent: TextView = view.findViewById(ResourceIds.tv_content)
        val dbtnUnderage: UnityButtonView = view.findViewById(ResourceIds.tv_no_agree)
        dbtnUnderage.setButtonText("未满14岁")
        val dbtnAdult: UnityButtonView = view.findViewById(ResourceIds.tv_agree)
        dbtnAdult.setButtonText("已满14岁")

        tvContent.text = "轻松练非常重视未成年人的个人信息保护，请确认您的年龄，便于平台基于个人信息保护政策为您提供更加有效的保护措施。"
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // 设置按钮点击事件
        dbtnUnderage.setOnClickListener {
            onUnderageClick(it)
        }

        dbtnAdult.setOnClickListener{
            onAdultClick(it)
        }

        adjustDialogSize()
    }

    //未满14岁点击事件
    private fun onUnderageClick(view: View) {
        this.dismiss()

        //统计
        RectifyStats.instance.increment(RectifyPreference.JU4_005_2)

        //设置 看儿童
        YongsterStatusPreference.KEY_YONGSTER_STATUS.set(1)

        // If the user refuses in the follow-up dialog, the completion flag is not set, so the age
        // check appears again on the next agreement.
        val youngVerifyAgainDialog = YoungVerifyAgainDialog.create()
        youngVerifyAgainDialog.setCallback(callback)
        // The cast requires this fragment to still have a FragmentActivity host.
        youngVerifyAgainDialog.showSafely(activity as FragmentActivity)
    }

    //已满14岁点击事件
    private fun onAdultClick(view: View) {
        this.dismiss()
        //统计
        RectifyStats.instance.increment(RectifyPreference.JU4_006_2)

        CommonPreference.KEY_YONGSTER_DIALOG_SHOW.set(true)

        //设置 看成人
        YongsterStatusPreference.KEY_YONGSTER_STATUS.set(0)

        // 触发回调，继续执行隐私协议同意后的逻辑
        callback?.callback(true)
    }

    fun setCallback(callback: Callback2<Any?>?) {
        this.callback = callback
    }

    /**
     * Same sizing as YoungVerifyAgainDialog: 64% of screen height, with the width set by the
     * 580:345 ratio and no cap. A screen 1000 px tall gives a window of 1075 × 640 px (width ×
     * height).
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
