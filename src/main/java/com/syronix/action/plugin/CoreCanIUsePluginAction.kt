/*
 * Runs the caller's schema through CanIUseUtil.validate and reports the outcome: state 1 with the
 * success message, or state 0 with the error text.
 */
package com.syronix.action.plugin

import appcore.ResultCallback
import com.syronix.action.model.HYCore_canIUseModel
import com.syronix.action.utils.CanIUseUtil
import com.syronix.hybrid.plugin.call.PluginCall

class CoreCanIUsePluginAction {
    @Throws(ClassNotFoundException::class)
    fun onPluginAction(call: PluginCall, params: HYCore_canIUseModel.Param, callback: ResultCallback) {
        val result = HYCore_canIUseModel.Result()
        val schema = params.schema
        val validate = CanIUseUtil.validate(schema)
        // If validate returns neither subtype, state and error keep their Result defaults, and the
        // result is still sent.
        if (validate is CanIUseUtil.ValidateResult.Success) {
            result.state = 1
            result.error = validate.msg
        } else if (validate is CanIUseUtil.ValidateResult.Error) {
            result.state = 0
            result.error = validate.error
        }

        callback.callback(result)
    }
}
