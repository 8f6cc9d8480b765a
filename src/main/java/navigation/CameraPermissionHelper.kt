/*
 * Opens a camera scan screen, asking for camera permission first when it is not yet granted. A
 * scan request either starts ScanActivity at once or shows a confirm dialog. Confirming the dialog
 * asks the system for the permission. A grant then starts the scan. A denial goes to a second
 * dialog, whose right button opens the app settings page.
 */
package navigation

import android.app.Activity
import app.dialog2.ToastUtils
import app.dialog2.ToastUtils.DialogButtonListener
import com.elnerix.exercise.scan.ScanActivity
import permission.PermissionUtils

object CameraPermissionHelper {

    private fun showPermissionDeniedDialog(toastUtils: ToastUtils?, activity: Activity) {
        if (PermissionUtils.hasPermission(activity, "android.permission.CAMERA") && toastUtils != null) {
            toastUtils.createDialog(activity)?.setTitle("提示")?.setMessage("获取权限失败，请前往手机设置允许示例应用使用")
                ?.setLeftButtonText("取消")?.setRightButtonText("去设置")
                ?.setListener(SettingsOpener(activity))?.show()
        }
    }

    private fun startScanActivity(activity: Activity?, description: String?, requestCode: Int) {
        if (activity != null) activity.startActivityForResult(
            ScanActivity.createIntent(activity, description, 102), requestCode
        )
    }

    @JvmStatic
    fun scanWithPermission(
        toastUtils: ToastUtils?, activity: Activity?, labelText: String, requestCode: Int
    ) {
        // A finishing or destroyed activity can neither host a dialog nor start another activity,
        // so the call does nothing.
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        if (PermissionUtils.isPermissionGranted(activity, "android.permission.CAMERA")) {
            startScanActivity(activity, labelText, requestCode)
        } else if (toastUtils != null) {
            toastUtils.createDialog(activity)?.setTitle("开启相机权限")?.setMessage("相机将用于扫码、设置头像、客服等功能，请允许访问")
                ?.setLeftButtonText("取消")?.setRightButtonText("确认")?.setListener(object : DialogButtonListener {
                    override fun OnLeftButtonClick() {}
                    override fun OnRightButtonClick() {
                        // The two lambdas are the grant and the denial callbacks, and both capture
                        // the same activity, label and request code.
                        PermissionUtils.requestPermissions(activity, {
                            startScanActivity(
                                activity, labelText, requestCode
                            )
                        }, {
                            showPermissionDeniedDialog(
                                toastUtils, activity
                            )
                        }, "android.permission.CAMERA"
                        )
                    }
                })?.show()
        }
    }

    /**
     * Its left button does nothing and its right button opens the app settings page.
     */
    internal class SettingsOpener(private val activity: Activity) : DialogButtonListener {
        override fun OnLeftButtonClick() {
        }

        override fun OnRightButtonClick() {
            // If opening settings throws, a toast asks the user to change the permission by hand,
            // and no exception reaches the dialog.
            try {
                PermissionUtils.openAppSettings(activity, 100)
            } catch (e: Exception) {
                ToastUtils.showToast("设置打开失败，请手动到设置页面修改！")
            }
        }
    }
}
