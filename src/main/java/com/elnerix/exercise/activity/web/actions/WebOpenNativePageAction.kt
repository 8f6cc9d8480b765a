/*
 * Lets a web page open a native screen by passing a url, which is handed to DeepLinkUtils. A
 * missing or empty url is reported back through the callback instead.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.elnerix.exercise.common.utils.DeepLinkUtils
import com.brivolix.framework.utlis.ActivityUtils as FrameworkUtils
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * Web页面打开到原生对应页面
 * 通过 `DeepLinkUtils` 打开传入的 url
 * url 必填，为空时回调错误信息
 */
@FeAction(name = "qsxl_openNativePage")
class WebOpenNativePageAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject?,
        returnCallback: WebActionCallback?
    ) {
       // When the activity is not valid, nothing happens and no callback is sent.
       if(FrameworkUtils.isActivityValid(activity)){
           if ((jsonObject == null || jsonObject.optString("url", "").isEmpty())) {
               // The error reply is a raw JSON string with code 0. No reply is sent when the deep
               // link is opened.
               returnCallback?.call("{\"code\":0, \"error\":\"url must not be null\"}");
               return
           }
           if (activity != null) {
               DeepLinkUtils.openDeepLink(activity, jsonObject.optString("url", ""))
           }
       }
    }
}
