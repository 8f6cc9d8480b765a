/*
 * Runs an action that needs microphone access, asking for the permission first if it is missing.
 * If the permission is already granted, the action runs at once. Otherwise a dialog explains the
 * need. Confirming it requests the permission and runs the action only on a grant.
 */
package voice

import android.content.Context
import app.dialog2.ToastUtils
import app.dialog2.ToastUtils.DialogButtonListener
import permission.PermissionUtils
import util.ActivityUtil

object VoicePermissionHelper {

    fun requestRecordAudio(context: Context, runnable: Runnable) {
        if (PermissionUtils.isPermissionGranted(context, "android.permission.RECORD_AUDIO")) {
            runnable.run()
            return
        }

        val activity = ActivityUtil.getActivity(context)
        // Without a usable activity no dialog is shown, and the runnable is dropped without
        // running.
        if (ActivityUtil.isInvalid(activity)) {
            return
        }

        // The dialog is attached to the activity resolved from context.
        val dialog = ToastUtils().createDialog(activity!!)
            .setMessage("如需正常使用语音识别验证，需开启麦克风权限。")
            .setLeftButtonText("取消")
            .setRightButtonText("确认")
            .setTitle("开启麦克风权限")
        val listener = RecordPermissionListener(
            context = context,
            onGranted = runnable
        )
        dialog.setListener(listener).show()
    }

    private class RecordPermissionListener(
        private val context: Context,
        private val onGranted: Runnable
    ) : DialogButtonListener {
        /**
         * A denial shows a toast and does not run onGranted.
         */
        override fun OnRightButtonClick() {
            PermissionUtils.requestPermissions(
                context,
                { onGranted.run() },
                { ToastUtils.showToast("录音权限未开启，前往设置页开启") },
                "android.permission.RECORD_AUDIO"
            )
        }

        /**
         * Cancelling shows a toast, and the action never runs.
         */
        override fun OnLeftButtonClick() {
            ToastUtils.showToast("录音权限未开启，请开启后重试")
        }
    }
}
