package com.syronix.export

import app.config.WxAppletOpenParameters
import com.alibaba.android.arouter.facade.template.IProvider
import wxapplet.WxAppletCallback

/**
 * Service at ARouter path `/app/WxAppletInterface`: opens a WeChat mini program.
 */
interface WxAppletInterface : IProvider {
    fun openWxApplet(parameters: WxAppletOpenParameters, callback: WxAppletCallback)
}
