/*
 * Reports whether the app may post notifications: permission 1 when enabled and 2 when not, the
 * same codes the apply action returns.
 */
package com.syronix.action.plugin

import androidx.core.app.NotificationManagerCompat
import app.callback.AppEnv
import appcore.ResultCallback
import com.syronix.action.model.HYCore_checkPushPermissionModel
import com.syronix.hybrid.plugin.call.PluginCall

class CoreCheckPushPermissionPluginAction {
    fun onPluginAction(call: PluginCall, params: HYCore_checkPushPermissionModel.Param, callback: ResultCallback) {
        // No callback is sent when no application is available.
        val application = AppEnv.getApplication() ?: return
        val result = HYCore_checkPushPermissionModel.Result()
        result.permission = if (NotificationManagerCompat.from(application).areNotificationsEnabled()) 1L else 2L
        callback.callback(result)
    }
}
