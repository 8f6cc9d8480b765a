/*
 * Passes the URLs that succeeded on retry to the calling web view's removeErrorResource.
 */
package com.syronix.action.plugin

import appcore.ResultCallback
import com.syronix.action.model.HYCore_ResourceRetrySucModel
import com.syronix.hybrid.plugin.call.JSPluginCall
import com.syronix.hybrid.plugin.call.PluginCall

class CoreResourceRetrySucPluginAction {
    fun onPluginAction(call: PluginCall, params: HYCore_ResourceRetrySucModel.Param, callback: ResultCallback) {
        // Only a JSPluginCall yields a web view; any other call, or a null URL list, ends without
        // a callback.
        val webView = (call as? JSPluginCall)?.getWebView() ?: return
        val urls = params.urls ?: return
        webView.removeErrorResource(*urls.toTypedArray())
    }
}
