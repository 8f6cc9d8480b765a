/*
 * Opens and closes the time-control dialog screen from whichever activity is on top. show marks a
 * request as begun in TimeControlManager and starts the dialog activity in a new task. dismiss
 * clears that mark and sends the dialog activity a dismiss action. The request mark and the
 * top-activity check together keep a second show from stacking another dialog.
 */
package com.elnerix.exercise.timecontroller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;

public final class TimeControlDialogLauncher {

    public static final TimeControlDialogLauncher INSTANCE = new TimeControlDialogLauncher();

    private TimeControlDialogLauncher() {
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // 清除request标记
        TimeControlManager.INSTANCE.clearRequest();
        // The request mark is cleared even when no activity is on top, so a later show is not
        // blocked by it.
        Activity activity = BaseApplication.getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, TimeControlDialogActivity.class);
            // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing dialog instance and
            // clears anything above it, rather than stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_action", "dismiss");
            activity.startActivity(intent);
        }
    }

    /**
     * 显示弹窗
     *
     * @param dialogType 弹窗类型
     */
    public void show(int dialogType) {
        if (TimeControlManager.isRequestInFlight()) {
            Log.d("xpdtime", "TimeControlDialogActivity show: already showing, skip");
            return;
        }

        Activity activity = BaseApplication.getTopActivity();
        if (activity != null) {
            // 如果当前已经有弹窗在显示中则忽略后续弹窗请求。
            // 这里通过检查顶层 Activity 是否已经是弹窗页面来判断。
            if (activity instanceof TimeControlDialogActivity) {
                Log.d("xpdtime", "TimeControlDialogActivity show: already showing, skip");
                return;
            }

            // 生成 requestId，作为这次请求的标记
            String requestId = String.valueOf(System.currentTimeMillis());
            // The mark is set before startActivity, so a repeated show that arrives meanwhile is
            // stopped by the first check. With no top activity, nothing is marked.
            TimeControlManager.INSTANCE.beginRequest(requestId);

            Intent intent = new Intent(activity, TimeControlDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(TimeControlDialogActivity.EXTRA_DIALOG_TYPE, dialogType);

            Log.d("xpdtime", "TimeControlDialogActivity show: activity=" + activity + ", requestId=" + requestId);
            activity.startActivity(intent);
        }
    }

}
