/*
 * Builds a WeChat mini-program launch request from the given parameters, has TaskExecutor run the
 * send in its work step, and reports the result of that send to the callback in its post step.
 * launch only delegates to sendLaunchRequest. Every failure is reported with code -3.
 */
package app.miniprogram

import com.baidu.homework.common.work.TaskExecutor
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.config.LaunchCallback
import app.config.WxAppletOpenParameters

/**
 * 微信小程序启动器
 *
 * 负责：
 * - 生成微信 API 请求数据
 * - 启动微信小程序
 * - 调用成功/失败回调
 */
object WxMiniProgramLauncher {

    /**
     * 启动微信小程序
     *
     * @param wxApi 微信 API 实例（由调用方传入）
     * @param parameters 用于打开微信小程序的参数
     * @param callback 启动结果回调
     */
    fun launch(
        wxApi: IWXAPI,
        parameters: WxAppletOpenParameters,
        callback: LaunchCallback
    ) {
        sendLaunchRequest(wxApi, parameters, callback)
    }

    /**
     * 生成微信 API 请求并在后台发送，根据 sendReq 的返回值回调：
     * 返回 true 走 success 分支，否则走 error 分支
     */
    private fun sendLaunchRequest(
        wxApi: IWXAPI,
        parameters: WxAppletOpenParameters,
        callback: LaunchCallback
    ) {
        // The transaction id is the current time in milliseconds as a string, so two launches in
        // the same millisecond share the same id.
        val transaction = (System.currentTimeMillis()).toString()
        val req = WXLaunchMiniProgram.Req().apply {
            userName = parameters.userName
            path = parameters.path
            miniprogramType = parameters.type
            this.transaction = transaction
        }

        try {
            TaskExecutor.executeTask(object : TaskExecutor.WorkCallback<Boolean>(){
                override fun work(): Boolean? {
                    return wxApi.sendReq(req)
                }

                override fun post(result: Boolean?) {
                    handleResult(result)
                }

                fun handleResult(result: Boolean?) {
                    // The result is a nullable Boolean, so both false and null are reported as
                    // errors.
                    if (result == true) {
                        callback.onSuccess()
                    } else {
                        callback.onError(-3, "unknown error")
                    }
                }
            })
        } catch (e: Exception) {
            // This path also reports code -3, but its message carries the exception text instead
            // of "unknown error".
            callback.onError(-3, "Exception: ${e.message}")
        }
    }
}
