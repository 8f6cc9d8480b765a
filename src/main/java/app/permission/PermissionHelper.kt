/*
 * Checks whether runtime permissions are already held and, if they are not, shows a two-button
 * confirmation dialog. The callback gets onGranted when the permissions are present, and onAllowed
 * or cancel depending on which button is pressed. This helper itself makes no system permission
 * request.
 */
package app.permission

import android.app.Activity
import app.dialog2.ToastUtils
import permission.PermissionUtils as PermissionChecker

object PermissionHelper {
    interface PermissionCallback {
        fun onGranted()
        fun onAllowed()  
        fun cancel()
    }

    /**
     * Gives empty bodies so that callers override only the events they need.
     */
    abstract class PermissionCallbackAdapter : PermissionCallback {
        override fun onGranted() {}
        override fun onAllowed() {}
        override fun cancel() {}
    }
    fun isActivityInvalid(activity: Activity?): Boolean {
        // Treats a missing, finishing or destroyed activity as one where a dialog cannot be shown.
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    // Asks for confirmation in a dialog unless the permissions are already granted
    @JvmStatic
    fun requestPermissions(activity: Activity?, pss: Array<String>, reason: String?, callback: PermissionCallback?) {
        // Returns silently, without invoking any callback method.
        if (isActivityInvalid(activity)) {
            return
        }
        if (PermissionChecker.hasPermissions(activity, *pss)) {
            callback?.onGranted()
            return
        }
        // Back-key and outside-touch dismissal are disabled, so the outcome arrives through a
        // button listener.
        ToastUtils()
            .createDialog(activity)
            .title("提示")
            .message(reason)
            .leftButton("取消")
            .rightButton("允许")
            .setButtonListener(object : ToastUtils.DialogButtonListener {
                override fun OnLeftButtonClick() {
                    callback?.cancel()
                }

                override fun OnRightButtonClick() {
                    callback?.onAllowed()
                }
            })
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .show()
    }
}
