/*
 * Carries HTTP requests from Unity to RequestSender as POSTs and sends each result back to a named
 * Unity method as a JSON string. executeRequest parses the request JSON. It rejects a missing url
 * or requestId, builds the params map and headers, and records the start time in pendingRequests
 * before sending. The ResponseCallback built for each request reports success or failure to Unity,
 * logs a tracking event with the elapsed time, and removes the pending entry.
 */
package obtarel

import app.init.AppContextHolder
import app.log.trackArgs
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.utils.StringUtils
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.elnerix.exercise.common.utils.LogUtils3
import com.elnerix.exercise.common.utils.UserAgentHelper
import logging.LoggerFactory
import org.json.JSONException
import org.json.JSONObject
import util.HttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Unity 网络请求代理
 *
 * 用于处理 Unity 侧发起的 HTTP 请求，通过 RequestSender 发送实际请求，
 * 并通过 callbackUnity 将结果回传给 Unity。
 */
object UnityRequestProxy {

    /**
     * 请求状态缓存：
     * - requestStartTime: 请求开始时间（用于计算耗时）
     * - requestResult: 请求回调接口
     */
    private data class RequestInfo(val requestStartTime: Long, var requestResult: ResponseCallback?)

    /**
     * The map is keyed by requestId and is written on the calling thread and cleared from the
     * callbacks. A repeated requestId overwrites the earlier start time.
     */
    private val pendingRequests = ConcurrentHashMap<String, RequestInfo>()

    private val logger = LoggerFactory.getLogger("UnityRequestProxy")

    /**
     * Runs only in debug builds. It logs an error for each header key whose first character is
     * outside 'A'..'Z'. For example, "user-agent" is logged and "User-Agent" is not.
     */
    private fun validateHeaders(headers: JSONObject?) {
        if (!AppContextHolder.isDebug() || headers == null) {
            return
        }
        HttpClient.forEachEntry(headers, object : HttpClient.StepListener {
            override fun onStep(key: String, value: String) {
                val charAt = key[0]
                if (charAt < 'A' || charAt > 'Z') {
                    logger.error("CoreHttpRequest headers key's first char should be upper!")
                }
            }
        })
    }

    /**
     * An empty id is ignored, so nothing is looked up for it.
     */
    private fun removePendingById(requestID: String) {
        if (StringUtils.isEmpty(requestID)) return
        pendingRequests.remove(requestID)
    }

    /**
     * 执行 HTTP 请求
     *
     * @param jsonStr 请求参数 JSON 字符串，包含以下字段：
     * - requestId: 请求唯一标识，用于回调时匹配
     * - pid: 请求 pid
     * - url: 请求 URL
     * - params: 请求参数（JSON 字符串）
     * - headers: 请求头（JSONObject）
     * - config: 配置参数（JSONObject）
     * @param callbackName Unity 回调方法名，用于接收请求结果
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun executeRequest(jsonStr: String, callbackName: String) {
        LogUtils3.logInfo("UnityRequestProxy", "callbackName=$callbackName jsonStr=$jsonStr")

        val jsonObject = JSONObject(jsonStr)
        val requestId = jsonObject.optString("requestId")
        val pid = jsonObject.optString("pid")
        val url = jsonObject.optString("url")
        val config = jsonObject.optJSONObject("config") ?: JSONObject()
        // 设置响应错误码检查配置
        config.put("check_resp_err", "3,2000")
        val headers = jsonObject.optJSONObject("headers")

        // The url is checked before requestId, so both error replies carry an empty requestId, and
        // Unity must match them by callback name alone.
        if (StringUtils.isEmpty(url)) {
            UnityBridgeServiceUtils.callbackUnity(
                methodName = callbackName, json = """{"requestId":"","errNo":-1,"errStr":"url is empty","data":""}"""
            )
            LogUtils3.logWarning("UnityRequestProxy", "url is empty")
            return
        }

        if (StringUtils.isEmpty(requestId)) {
            UnityBridgeServiceUtils.callbackUnity(
                methodName = callbackName, json = """{"requestId":"","errNo":-1,"errStr":"requestId is empty","data":""}"""
            )
            LogUtils3.logWarning("UnityRequestProxy", "requestId is empty")
            return
        }

        /**
         * 将 params 字段的 JSONString 转换为 Map
         */
        val paramsMap = jsonObject.optString("params").takeIf {
            !StringUtils.isEmpty(it)
        }?.let {
            // A params string that is not valid JSON is logged and treated as absent, and the
            // request is still sent.
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                LogUtils3.logWarning("UnityRequestProxy", "Failed to parse params string to JSONObject")
                logger.warn("Failed to parse params string to JSONObject", e)
                null
            }
        }?.let {
            // Keys are copied in the order the JSONObject iterates them. A key whose value cannot
            // be read is skipped, not fatal.
            LinkedHashMap<String, Any>().apply {
                it.keys().forEach { key ->
                    try {
                        put(key, it[key])
                    } catch (e: JSONException) {
                        LogUtils3.logWarning("UnityRequestProxy", "params key=$key get value JSONException")
                        e.printStackTrace()
                    }
                }
            }
        }
        LogUtils3.logInfo("UnityRequestProxy", "params=$paramsMap")

        // When Unity sends no headers, a fresh object is used, so the native User-Agent is still
        // added.
        val finalHeaders = headers ?: JSONObject()
        try {
            if (!finalHeaders.has("User-Agent")) {
                // 原生 UA
                finalHeaders.put("User-Agent", UserAgentHelper.getEscapedUserAgent())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Always set, even when Unity supplied its own User-Agent.
        finalHeaders.put("User-Agent-Forbid-Replace", "true")

        validateHeaders(finalHeaders)

        // Callbacks are created only after the empty-requestId return above, so the requestId they
        // capture is never empty. Only an empty callbackName can still cancel a reply.
        val requestResult = object : ResponseCallback {
            override fun onFail(e: NetException?) {
                LogUtils3.logWarning("UnityRequestProxy", "onFail e=$e")
                if (StringUtils.isEmpty(requestId) || StringUtils.isEmpty(callbackName)) {
                    logger.info("error: requestId=$requestId callbackName=$callbackName")
                    LogUtils3.logWarning("UnityRequestProxy", "onFail callback cancel: requestId=$requestId callbackName=$callbackName")
                    removePendingById(requestId)
                    return
                }
                var errMsg: String = e?.message ?: ""
                // errStr is spliced into hand-built JSON, so double quotes are turned into single
                // quotes to keep the string closed, and other special characters are escaped.
                if (errMsg.contains("\"")) {
                    errMsg = errMsg.replace("\"", "'")
                }
                // The quoted result is trimmed of its outer quotes so that it fits inside the
                // hand-built JSON. For example, the message say "hi" followed by a newline becomes
                // say 'hi'\n.
                errMsg = JSONObject.quote(errMsg).let { it.substring(1, it.length - 1) }
                // When there is no exception or no error code, errNo is -1, the same value the
                // early validation replies use.
                val errorCode = e?.errorCode?.code ?: -1
                UnityBridgeServiceUtils.callbackUnity(
                    methodName = callbackName,
                    json = """{"requestId":"$requestId","errNo":$errorCode,"errStr":"$errMsg","data":""}"""
                )
                LogUtils3.logWarning("UnityRequestProxy", "onFail callback emit: requestId=$requestId callbackName=$callbackName")
                logger.info("""error: {"requestId":"$requestId","errNo":$errorCode,"errStr":"$errMsg","data":""}""")
                // Tracking uses status "1" for failure. Duration is the current time minus the
                // start time stored at send, and it is logged only while the entry is still
                // pending.
                if (pendingRequests.containsKey(requestId)) {
                    trackArgs(
                        "UNITY_PROXY_RESPONSE",
                        "url", url,
                        "status", "1",
                        "duration", "${System.currentTimeMillis() - pendingRequests[requestId]!!.requestStartTime}"
                    )
                }
                removePendingById(requestId)
            }

            override fun onSuccess(response: Any?) {
                LogUtils3.logInfo("UnityRequestProxy", "onSuccess response=$response")
                // Only a String response is forwarded. JSONObject.put escapes it.
                if (!StringUtils.isEmpty(requestId) && !StringUtils.isEmpty(callbackName) && response is String) {
                    // errNo 0 and an empty errStr mark success. A non-String response instead
                    // reaches the else branch, and Unity gets no reply for that requestId.
                    val callbackJson = JSONObject()
                    callbackJson.put("requestId", requestId)
                    callbackJson.put("errNo", 0)
                    callbackJson.put("errStr", "")
                    callbackJson.put("data", response)
                    UnityBridgeServiceUtils.callbackUnity(methodName = callbackName, json = callbackJson.toString())
                    LogUtils3.logInfo("UnityRequestProxy", """onSuccess callback emit : {"requestId":"$requestId","errNo":0,"errStr":"","data":"$response"}""")
                    logger.info("success: $callbackJson")
                    // Success is tracked with status "2" and the same duration calculation as
                    // failure.
                    if (pendingRequests.containsKey(requestId)) {
                        trackArgs(
                            "UNITY_PROXY_RESPONSE",
                            "url", url,
                            "status", "2",
                            "duration", "${System.currentTimeMillis() - pendingRequests[requestId]!!.requestStartTime}"
                        )
                    }
                    removePendingById(requestId)
                } else {
                    logger.info("success: requestId=$requestId callbackName=$callbackName")
                    LogUtils3.logWarning("UnityRequestProxy", "onSuccess callback cancel, because TextUtil.isEmpty(requestId)=${StringUtils.isEmpty(requestId)} or TextUtil.isEmpty(callbackName)=${StringUtils.isEmpty(callbackName)} or (response !is String)=${response !is String}")
                    removePendingById(requestId)
                }
            }
        }
        trackArgs("UNITY_PROXY_REQUEST", "url", url)
        // The entry must be stored before send, because a callback that fires early reads the
        // start time and then removes the entry.
        pendingRequests[requestId] = RequestInfo(System.currentTimeMillis(), requestResult)

        // Missing params go out as an empty map. The body for the extra argument is passed as
        // null, and the method is always POST.
        RequestSender.send(requestResult, pid, url, paramsMap ?: LinkedHashMap(), null, RequestSender.METHOD_POST, finalHeaders, config)
        LogUtils3.logInfo("UnityRequestProxy", "executeRequest pid=$pid, url=$url, params=$paramsMap, headers=$finalHeaders, config=$config")
    }

    /**
     * 请求回调接口
     */
    interface ResponseCallback {
        /** 请求成功回调 */
        fun onSuccess(response: Any?)

        /** 请求失败回调 */
        fun onFail(e: NetException?)
    }

}
