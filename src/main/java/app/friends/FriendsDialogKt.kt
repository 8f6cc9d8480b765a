/*
 * Builds and shows two dialogs as extensions on the dialog helper: a two-button message dialog,
 * and a dialog that shows a secret string with copy and close actions. Each one adapts the screen
 * to the design size, inflates its layout, fills in text and wires clicks. It then hands the view
 * to viewDialog with a fixed dp size, cancel on back or outside touch, and a default callback.
 */
package app.friends

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.event.EventParams
import app.resource.LayoutIds
import app.resource.ViewIds
import v2.DensityUtil
import app.dialog2.ToastUtils as DialogUtil
import com.elnerix.exercise.common.utils.ClipboardUtil
import com.elnerix.exercise.common.utils.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter

internal fun DialogUtil.showMessageDialog(
    activity: Activity,
    message: String,
    leftText: String,
    rightText: String,
    btnLeftClick: ((View) -> Unit)?,
    btnRightClick: ((View) -> Unit)?
) {
    ScreenAdapter.adaptToDesign(activity)
    val content = View.inflate(activity, LayoutIds.friends_dialog_normal, null)

    content.findViewById<TextView>(ViewIds.friends_dialog_text)?.text = message

    content.findViewById<TextView>(ViewIds.friends_dialog_left_btn)?.let { btnLeft ->
        btnLeft.text = leftText
        // Each button closes the dialog before calling its optional handler, so a null handler
        // only dismisses the dialog.
        btnLeft.setOnClickListener {
            cancelDialog()
            btnLeftClick?.invoke(it)
        }
    }

    content.findViewById<TextView>(ViewIds.friends_dialog_right_btn)?.let { btnRight ->
        btnRight.text = rightText
        btnRight.setOnClickListener {
            cancelDialog()
            btnRightClick?.invoke(it)
        }
    }

    viewDialog(activity)
        .setView(content)
        .setWidth(DensityUtil.dp2px(activity, 428f))
        .setHeight(DensityUtil.dp2px(activity, 282f))
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .setCallback(DefaultDialogCallback())
        .show()
}

internal fun DialogUtil.showSecretDialog(activity: Activity, secret: String?) {

    ScreenAdapter.adaptToDesign(activity)
    val content = View.inflate(activity, LayoutIds.friends_dialog_secret, null)
    content.findViewById<TextView>(ViewIds.friends_secret_text)?.text = secret

    // Copying closes the dialog first, then shows a toast based on whether the clipboard copy
    // returned true. The copy event is logged either way, and a null secret is passed straight to
    // the copy call.
    content.findViewById<View>(ViewIds.friends_secret_copy)?.setOnClickListener {
        cancelDialog()
        val result = ClipboardUtil.INSTANCE.copyText(secret)
        if (result) {
            ToastUtils.showToast(activity, "复制成功")
        } else {
            ToastUtils.showToast(activity, "复制失败")
        }
        EventParams.report("JUG_021")
    }

    // 关闭按钮
    content.findViewById<View>(ViewIds.friends_secret_close)?.setOnClickListener {
        cancelDialog()
        EventParams.report("JUG_022")
    }

    viewDialog(activity)
        .setView(content)
        .setWidth(DensityUtil.dp2px(activity, 580f))
        .setHeight(DensityUtil.dp2px(activity, 350f))
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .setCallback(DefaultDialogCallback())
        .show()
}
