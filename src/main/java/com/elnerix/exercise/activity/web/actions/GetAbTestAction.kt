/*
 * Answers a web page's request for A/B test items from RemoteConfig. The shape of the reply
 * depends on which input field is present. onAction tries "keyList" first, then "key", and falls
 * back to every item; each helper returns false when its input is absent, so the next one is
 * tried. Every normal reply is a JSON object whose "result" field holds an array of items
 * converted by AbItemJsonConverter. An exception inside the try block replies with an empty string
 * instead.
 */
package com.elnerix.exercise.activity.web.actions

import android.app.Activity
import android.text.TextUtils
import abtest.AbItemJsonConverter
import abtest.AbTestLogger
import app.state.RemoteConfig
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.homework.abtest.model.ABItemBean
import com.dradenor.annotation.FeAction
import org.json.JSONArray
import org.json.JSONObject

@FeAction(name = "qsxl_getAbTest")
class GetAbTestAction : WebAction() {

    private val resultKey = "result"

    /**
     * Converts every item in list order; an empty list still calls back, with "result" set to an
     * empty array.
     */
    private fun getAbAll(list: MutableList<ABItemBean>, callback: WebActionCallback) {
        val jsonObject = JSONObject()
        val array = JSONArray()
        for (item in list) {
            array.put(AbItemJsonConverter.toJson(item))
        }
        jsonObject.put(resultKey, array)
        callback.call(jsonObject)
    }

    /**
     * Returns false only for an empty key; optString yields an empty string when "key" is absent.
     * A known-format but unknown key still replies with an empty array and returns true, so the
     * full list is not sent.
     */
    private fun getAbWithKey(key: String, callback: WebActionCallback): Boolean {
        if (TextUtils.isEmpty(key)) {
            return false
        }
        // 只返回相应实验
        val jsonObject = JSONObject()
        val array = JSONArray()
        val item = RemoteConfig.getItem(key)
        if (item != null) {
            array.put(AbItemJsonConverter.toJson(item))
        }
        jsonObject.put(resultKey, array)
        callback.call(jsonObject)
        return true
    }


    /**
     * Indexes items by key, so with duplicate keys the later item wins. The reply array mirrors
     * keyList in order and length; for example, keyList ["a","x"] with only "a" known gives
     * [itemA, null].
     */
    private fun getAbWithKeyList(
        keysJsonArray: JSONArray?,
        list: MutableList<ABItemBean>,
        callback: WebActionCallback
    ): Boolean {
        if (keysJsonArray != null && keysJsonArray.length() > 0) {
            val listMap = HashMap<Any?, ABItemBean>()
            for (item in list) {
                listMap[item.key] = item
            }
            val jsonObject = JSONObject()
            val array = JSONArray()
            for (i in 0 until keysJsonArray.length()) {
                // The raw array element is the map key, so it matches only when it equals
                // item.key; no conversion to string is done.
                val listItem = listMap[keysJsonArray.opt(i)]
                if (listItem == null) {
                    array.put(null)
                } else {
                    array.put(AbItemJsonConverter.toJson(listItem))
                }
            }
            jsonObject.put(resultKey, array)
            callback.call(jsonObject)
            return true
        }
        return false
    }

    override fun onAction(
        activity: Activity?,
        jsonObject: JSONObject,
        callback: WebActionCallback
    ) {
        AbTestLogger.instance.log("zyb_getAbTest action getAbAll")
        // The full list is fetched before the try block, so an exception thrown here is not turned
        // into the empty-string reply.
        val list = RemoteConfig.getAll()
        try {
            val keysJsonArray = jsonObject.optJSONArray("keyList")
            if (!getAbWithKeyList(keysJsonArray, list, callback)) {
                // 没有keyList的情况
                val key = jsonObject.optString("key")
                if (!getAbWithKey(key, callback)) {
                    // 没有key的情况
                    getAbAll(list, callback)
                }
            }
        } catch (e: Exception) {
            // This reply is a plain empty string, not a JSON object with "result".
            callback.call("")
        }
    }
}
