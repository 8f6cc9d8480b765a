/*
 * Reports an alert message twice: as a warning in the local log, and as an ALERT notice posted
 * over the network with no callbacks.
 */
package app.log

import app.callback.AppEnv
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.Qingsongxue_app_uploadnotice

object AlertReporter {
    @JvmStatic
    fun reportAlert(message: String) {
        LogUtil2.warn("ALERT", message)
        val input = Qingsongxue_app_uploadnotice.Input.buildInput("ALERT", message)
        Net.post(AppEnv.application, input, null, null)
    }
}
