/*
 * Tries to open the system notification settings for the app and reports a permission code. The
 * code is 0 when the settings screen opened; otherwise it is 1 or 2, depending on whether
 * notifications are currently enabled.
 */
package com.syronix.action.plugin

import androidx.core.app.NotificationManagerCompat
import app.callback.AppEnv
import appcore.ResultCallback
import com.syronix.action.model.HYCore_applyPushPermissionModel
import com.syronix.hybrid.plugin.call.PluginCall
import com.syronix.hybrid.util.IntentUtil

class CoreApplyPushPermissionPluginAction {
    fun onPluginAction(call: PluginCall, params: HYCore_applyPushPermissionModel.Param, callback: ResultCallback) {
        // Without an application the method returns early, so the callback is never invoked.
        val application = AppEnv.getApplication() ?: return
        // When this is true the current notification state is not queried at all.
        val settingsOpened = IntentUtil.startNotificationPermissionManager(application)
        val result = HYCore_applyPushPermissionModel.Result()
        if (settingsOpened) {
            //已跳转到通知设置页面
            result.permission = 0
        } else {
            //未跳转，返回当前通知权限状态：1 已开启，2 未开启
            result.permission =
                if (NotificationManagerCompat.from(application).areNotificationsEnabled()) 1L else 2L
        }
        callback.callback(result)
    }
}
