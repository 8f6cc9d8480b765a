/*
 * Shows a two-button storage permission prompt and reports the user's choice through a Boolean
 * callback. A FragmentActivity gets a DeviceModeDialog, while other activities get a DialogFactory
 * dialog whose button handlers dismiss it themselves. If building or showing either dialog throws,
 * the callback gets false.
 */
package permission2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.dialog.sheet.DialogFactory
import app.dialog2.ToastUtils as DialogUtil
import com.elnerix.exercise.dialog.DeviceModeDialog

object StoragePermissionHelper {

    @JvmStatic
    fun showStoragePermissionDialog(activity: Activity, content: String = "如需选取照片用于搜索答疑、上传/求助资料，请开启存储权限", callback: (Boolean) -> Unit = {}) {
        // The dialog type depends only on whether the activity is a FragmentActivity; content and
        // texts are the same for both.
        if (activity is FragmentActivity) {
            try {
                val dialog = DeviceModeDialog.Builder(activity)
                    .setTitle("开启存储权限")
                    .setContent(content)
                    .setNegativeText("取消")
                    .setPositiveText("确认")
                    .setNegativeClickListener { callback.invoke(false) }
                    .setPositiveClickListener { callback.invoke(true) }
                dialog.show()
            } catch (e: Exception) {
                // Reporting false here keeps callers from waiting on a prompt that never appeared.
                callback.invoke(false)
            }
        } else {
            try {
                val factory = DialogFactory()
                factory.newDialog(activity)
                    .setTitle("开启存储权限")
                    .setContent(content)
                    .setPositiveText("确认")
                    .setNegativeText("取消")
                    .setButtonListener(object : DialogUtil.DialogButtonListener {
                        // The left button carries the negative "取消" text and the right one the
                        // positive "确认" text, so left maps to false and right to true.
                        override fun OnLeftButtonClick() {
                            factory.dismissDialog()
                            callback.invoke(false)
                        }

                        override fun OnRightButtonClick() {
                            factory.dismissDialog()
                            callback.invoke(true)
                        }

                    })
                    .show()
            } catch (e: Exception) {
                callback.invoke(false)
            }
        }
    }
}
