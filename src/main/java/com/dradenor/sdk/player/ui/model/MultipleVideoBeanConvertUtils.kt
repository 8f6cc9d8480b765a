/*
 * Converts a JSON object that carries a "url" key into a MultipleVideoBean, then copies its raw
 * logExt and videoMaskData sub-objects onto the bean as strings. parseBean runs the generic parser
 * inside runCatching. It calls attachExtras only when parsing succeeds with a non-null bean.
 * Failures are reported through the optional web callback as a JSON error string with code 0.
 */
package com.dradenor.sdk.player.ui.model

import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import json.JsonParser2
import org.json.JSONObject

/**
 * 多播放地址JsonObject to Javabean转换工具类
 */
object MultipleVideoBeanConvertUtils {

    /**
     * 将 JSONObject 解析为 MultipleVideoBean，解析失败时通过回调告诉业务方参数解析异常
     *
     * @param obj      obj
     * @param callback 回调
     * @return 解析得到的 MultipleVideoBean，失败时返回 null
     */
    @JvmStatic
    fun parseBean(obj: JSONObject?, callback: WebActionCallback?): MultipleVideoBean? {
        //解析JsonObject数据
        if (obj != null && obj.has("url")) {
            // runCatching catches any Throwable the parser throws, so the failure branch below
            // also receives errors that are not parse errors.
            val result: kotlin.Result<MultipleVideoBean?> = runCatching {
                JsonParser2.convertBean(obj.toString(), MultipleVideoBean::class.java)
            }
            result.onSuccess {
                it?.let { bean ->
                    attachExtras(obj, bean)
                }
            }
            result.onFailure {
                val errMsg: String =
                    "{\"code\":0, \"error\":\"params 解析异常 " + it.message + "\"}"
                callback?.call(errMsg)
                it.printStackTrace()
            }
            // On failure this is null. If the parser itself returned null, it is also null, but no
            // error callback fires in that case.
            return result.getOrNull()
        } else {
            // A null object, or one without "url", gets the short error text, because there is no
            // exception message to include.
            val briefErr: String = "{\"code\":0, \"error\":\"params 解析异常\"}"
            callback?.call(briefErr)
            return null
        }
    }

    /**
     * 从 JSONObject 补齐 logExt 和 videoMaskData 扩展字段
     */
    private fun attachExtras(obj: JSONObject, bean: MultipleVideoBean) {
        var maskData: JSONObject? = null
        var logExt: JSONObject? = null
        // optJSONObject returns null for a missing key or a non-object value, so each extra is set
        // only when a JSON object is present.
        try {
            logExt = obj.optJSONObject("logExt")
            maskData = obj.optJSONObject("videoMaskData")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logExt?.let {
            bean.setAndroidLocalLogExt(it.toString())
        }
        maskData?.let {
            bean.setVideoMaskDataString(it.toString())
        }
    }
}
