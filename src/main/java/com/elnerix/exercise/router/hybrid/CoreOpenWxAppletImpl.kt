/*
 * Opens a WeChat mini program for a caller through a route-registered WxAppletInterface. init must
 * run before openWxApplet, because the lateinit context is read in openWxApplet and again in post
 * for the dialog, and reading it earlier throws. openWxApplet builds a WeChat API handle and hands
 * a WxAppletLaunchTask to TaskExecutor. The task's work checks that WeChat is installed, and its
 * post either launches the mini program, shows the third-party dialog first, or reports an error.
 */
package com.elnerix.exercise.router.hybrid

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.common.work.TaskExecutor
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.syronix.export.WxAppletInterface
import app.config.WxAppletOpenParameters
import wxapplet.WxAppletCallback
import app.dialog2.ToastUtils
import app.miniprogram.WxMiniProgramLauncher
import compliance.ThirdPartyAppDialog
import java.util.concurrent.atomic.AtomicInteger

@Route(path = "/app/WxAppletInterface")
class CoreOpenWxAppletImpl : WxAppletInterface {
    private val requestCounter = AtomicInteger(1)
    private lateinit var context: Context

    override fun init(con: Context) {
        context = con
    }

    override fun openWxApplet(parameters: WxAppletOpenParameters, callback: WxAppletCallback) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")
        val task = WxAppletLaunchTask(api, parameters, callback, this)
        TaskExecutor.executeTask(task)
    }

    class WxAppletLaunchTask(
        private val api: IWXAPI,
        private val parameters: WxAppletOpenParameters,
        private val callback: WxAppletCallback,
        private val impl: CoreOpenWxAppletImpl
    ) : TaskExecutor.WorkCallback<Boolean>() {
        override fun work(): Boolean? {
            return if (!api.isWXAppInstalled) {
                ToastUtils.showToast("您还没有安装微信")
                false
            } else {
                true
            }
        }

        /**
         * With WeChat present, a handlesURLScheme of 0 launches at once; any other value, such as
         * 1, goes through ThirdPartyAppDialog with the launch passed as its action.
         */
        override fun post(installed: Boolean) {
            if (installed) {
                if (parameters.handlesURLScheme == 0) {
                    WxMiniProgramLauncher.launch(api, parameters, callback)
                } else {
                    ThirdPartyAppDialog.showPopup(
                        impl.context,
                        ThirdPartyAppDialog.WXMINI_SCHEME,
                        parameters.flowPond
                    ) { WxMiniProgramLauncher.launch(api, parameters, callback) }
                }
            } else {
                // The caller gets -5 here, after work has already shown the not-installed toast.
                callback.onError(-5, "WxNotInstalled")
            }
        }
    }
}
