package wechat

import android.app.Activity
import android.util.Log
import com.elnerix.exercise.common.utils.DeepLinkUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX

/**
 * Handles requests WeChat sends to the app (a mini program or a WeChat message opening the app):
 * the message's ext info is an in-app link, which is opened.
 */
object WxRequestHandler {
    private const val TAG = "WxRequestHandler"

    fun handleRequest(req: BaseReq?, activity: Activity) {
        val link: String? = when (req) {
            is ShowMessageFromWX.Req -> req.message?.messageExt
            is LaunchFromWX.Req -> req.messageExt
            else -> null
        }
        if (link.isNullOrEmpty()) {
            Log.i(TAG, "request without link: ${req?.type}")
            return
        }
        if (!DeepLinkUtils.openDeepLink(activity, link)) {
            Log.w(TAG, "no screen for link $link")
        }
    }
}
