package com.elnerix.exercise.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resource.StringRes
import app.ui.ToastUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatLauncher {
    @JvmStatic
    fun openWeChatContact(activity: Activity?, wId: String?) {
        if (activity == null || wId.isNullOrEmpty()) return

        openWeChatProfile(activity, wId)
    }

    fun openWeChatProfile(context: Context, wId: String) {
        val api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")
        if (!api.isWXAppInstalled) {
            ToastUtil.show(context, context.getString(StringRes.wx_is_not_installed))
            return
        }

        // If the SDK reports a supported API value below this threshold, the user gets a toast and
        // nothing is launched.
        if (api.wxAppSupportAPI < 0x22000001) {
            ToastUtil.show(context, context.getString(StringRes.wx_version_is_old))
            return
        }

        launchWeChatIntent(context, wId)
    }

    private fun launchWeChatIntent(context: Context, wId: String) {
        try {
            // Percent-encodes reserved characters so the id stays one path segment; for example, a
            // '/' becomes %2F.
            val encodedWId = Uri.encode(wId, "UTF-8")
            val url = "weixin://biz/ww/profile/$encodedWId"

            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // Needed because the caller may pass a non-activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The intent is restricted to WeChat. If WeChat cannot handle it, startActivity
                // throws and the catch below shows the toast.
                `package` = "com.tencent.mm"
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.show(context, "跳转失败，请使用微信扫码添加~")
        }
    }
}
