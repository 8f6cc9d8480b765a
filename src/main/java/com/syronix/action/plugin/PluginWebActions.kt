package com.syronix.action.plugin

import android.app.Activity
import appcore.ResultCallback
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.syronix.action.model.HYCore_applyPushPermissionModel
import com.syronix.action.model.HYCore_canIUseModel
import com.syronix.action.model.HYCore_checkPushPermissionModel
import com.syronix.action.model.HYCore_showToastModel
import com.syronix.hybrid.plugin.call.JSPluginCall
import org.json.JSONObject

/**
 * The page's way into the core plug-in actions (core_showToast, core_canIUse,
 * core_checkPushPermission, core_applyPushPermission; registered in ZYBActionFinder_IMPL_CORE):
 * the page's params become the action's Param model, the action's Result model goes back to the
 * page as JSON through its callback.
 */
object PluginWebActions {
    @JvmField
    val gson = Gson()

    abstract class Base<P>(private val name: String, private val paramClass: Class<P>) : WebAction() {
        override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.WebActionCallback?) {
            val param: P = try {
                gson.fromJson((params ?: JSONObject()).toString(), paramClass) ?: paramClass.newInstance()
            } catch (e: Exception) {
                paramClass.newInstance()
            }
            val call = JSPluginCall(name, activity, callback?.webview)
            val resultCallback = ResultCallback { result ->
                callback?.call(if (result == null) JSONObject() else JSONObject(gson.toJson(result)))
            }
            run(call, param, resultCallback)
        }

        protected abstract fun run(call: JSPluginCall, param: P, callback: ResultCallback)
    }

    class ShowToast : Base<HYCore_showToastModel.Param>("core_showToast", HYCore_showToastModel.Param::class.java) {
        override fun run(call: JSPluginCall, param: HYCore_showToastModel.Param, callback: ResultCallback) =
            CoreShowToastPluginAction().onPluginAction(call, param, callback)
    }

    class CanIUse : Base<HYCore_canIUseModel.Param>("core_canIUse", HYCore_canIUseModel.Param::class.java) {
        override fun run(call: JSPluginCall, param: HYCore_canIUseModel.Param, callback: ResultCallback) =
            CoreCanIUsePluginAction().onPluginAction(call, param, callback)
    }

    class CheckPushPermission : Base<HYCore_checkPushPermissionModel.Param>(
        "core_checkPushPermission", HYCore_checkPushPermissionModel.Param::class.java
    ) {
        override fun run(call: JSPluginCall, param: HYCore_checkPushPermissionModel.Param, callback: ResultCallback) =
            CoreCheckPushPermissionPluginAction().onPluginAction(call, param, callback)
    }

    class ApplyPushPermission : Base<HYCore_applyPushPermissionModel.Param>(
        "core_applyPushPermission", HYCore_applyPushPermissionModel.Param::class.java
    ) {
        override fun run(call: JSPluginCall, param: HYCore_applyPushPermissionModel.Param, callback: ResultCallback) =
            CoreApplyPushPermissionPluginAction().onPluginAction(call, param, callback)
    }
}
