/*
 * Returns one A/B test item's value to the page as a JSON string keyed by the requested key.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import app.state.RemoteConfig
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * Jsapi  获取abtest分支值
 */
@FeAction(name = "zyb_getAbTestValue")
class GetAbTestValueAction : WebAction() {

    private val KEY = "key"

    override fun onAction(activity: Activity, jsonObject: JSONObject, callback: WebActionCallback) {
        val key = jsonObject.optString(KEY)
        val item = RemoteConfig.getItem(key)
        // Interpolating a missing item gives the text "null", so an unknown key "k" replies
        // {"k":"null"} rather than omitting the value.
        callback.call(JSONObject().put(key, "${item?.value}").toString())
    }
}
