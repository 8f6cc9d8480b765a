/*
 * Connects a WebView action to a speech evaluator. onAction checks the JSON params; "start" asks
 * for record-audio permission and launches an evaluator, and "stop" halts recording and waits for
 * the final score. Session state lives in the companion object, so every instance shares it: the
 * sequence number, the WebView callback, the evaluator and the pending timeout. Listener callbacks
 * whose instance sequence differs from currentSequence are ignored. A final result, an error or a
 * timeout each posts a status-0 or status-1 response on the main looper and then clears the
 * callback and sequence, which ends the session.
 */
package com.dradenor.voice_tools.action

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.common.ui.widget.HybridWebView.WebActionCallback
import com.syronix.action.base.HybridWebAction
import com.dradenor.annotation.FeAction

import app.asr.SpeechEvaluator
import app.asr.VoiceToolsFactory
import app.evaluate.EvaluateListener
import util.ActivityUtil
import voice.VoicePermissionHelper

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

/**
 * SpeechEvaluateAction - 语音评测功能
 *
 * 功能说明：
 * - start: 开始语音评测
 * - stop: 停止语音评测
 *
 * 入参说明：
 * @param type 必填 - 操作类型: "start"(开始评测) / "stop"(停止评测)
 * @param scoreType 可选 - 评分类型，类型：int。type="start" 时必填
 * @param data 可选 - 评测文本列表，类型：String[]，描述：评测文本列表。type="start" 时必填
 *
 * 出参说明（通过回调返回）：
 * @param status 必填 - 状态值
 * @param data 可选 - 结果数据
 * @param errorMsg 必填 - 错误信息
 */
@FeAction(name = "qsxl_speechEvaluate")
class SpeechEvaluateAction : HybridWebAction() {
    
    /**
     * Shared by all instances of this action, so at most one evaluator and one pending WebView
     * callback exist at a time.
     */
    companion object {
        private const val TAG = "SpeechEvaluateAction"

        /** 默认超时时间：30秒 */
        private const val DEFAULT_TIMEOUT_MILLIS = 30 * 1000L

        // 输入参数
        private const val INPUT_TYPE = "type"

        /**
         * Read with optInt default -1 in onAction, so a caller that sends -1 is treated the same
         * as one that omits the field.
         */
        private const val INPUT_SCORE_TYPE = "scoreType"
        private const val INPUT_DATA = "data"

        // 操作类型
        private const val TYPE_START = "start"
        private const val TYPE_STOP = "stop"

        /**
         * Passed as the source argument to the evaluator's startEvaluate.
         */
        private const val FROM_WEBVIEW = "qsxl_webview"

        // 输出字段
        private const val OUT_STATUS = "status"  // 状态值: 0-失败, 1-成功, 2-开始
        /**
         * Holds the raw evaluator result string on success; every other response sends an empty
         * string.
         */
        private const val OUT_DATA = "data"
        private const val OUT_ERROR_MSG = "errorMsg"
        
        // 自增序列号生成器
        private val sequenceGenerator = AtomicInteger(0)
        
        // 当前活跃的评测会话序列号
        @Volatile
        private var currentSequence: Int = -1
        
        /**
         * Receives the next terminal response; stopEvaluate swaps in the stop call's callback
         * while a session is active.
         */
        @Volatile
        private var currentCallback: WebActionCallback? = null

        /**
         * Replaced on each start; released on timeout, activity destroy, start failure or a new
         * start, but only stopped on "stop".
         */
        @Volatile
        private var sharedSpeechEvaluate: SpeechEvaluator? = null

        /**
         * At most one timeout is pending, because both startTimeoutTask and cancelTimeoutTask
         * remove the previous one first.
         */
        @Volatile
        private var timeoutRunnable: Runnable? = null

        /**
         * Bound to the main looper, so timeout handling and every posted listener response run on
         * the main thread.
         */
        private val timeoutHandler = Handler(Looper.getMainLooper())

        /**
         * Activity 销毁时调用，释放资源
         */
        @JvmStatic
        fun onActivityDestroy() {
            // Removing the timeout first keeps it from firing against a released evaluator; no
            // response is sent to the cleared callback.
            timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
            timeoutRunnable = null
            sharedSpeechEvaluate?.stop()
            sharedSpeechEvaluate?.release()
            sharedSpeechEvaluate = null
            currentCallback = null
            // Resetting to -1 makes any late listener callback fail its sequence check and be
            // dropped.
            currentSequence = -1
        }
    }
    
    // 当前评测会话的序列号（每次调用都会分配新的）
    @Volatile
    private var callSequence: Int = -1

    // is_final 提取正则（含引号，直接作为 pattern）
    private val isFinalPattern = Regex("\"is_final\"\\s*:\\s*(\\d+)")

    /**
     * 回调用的监听器
     * 回调方法入口检查序列号，确保回调归属正确
     */
    private val evaluateListener = object : EvaluateListener {
        // Ends the session with status 0, using the code and description in errorMsg.
        override fun onError(errorCode: Int, errorDesc: String?) {
            Log.e(TAG, "onError: code=$errorCode, desc=$errorDesc")
            
            // 检查序列号，确保是当前活跃的回调
            val seq = callSequence
            // Example: if a newer start raised currentSequence to 2 while this listener still
            // holds 1, the error is logged and ignored.
            if (seq != currentSequence) {
                Log.w(TAG, "onError sequence mismatch, callSeq=$callSequence, currentSeq=$currentSequence, ignore")
                return
            }

            // 取消超时任务
            cancelTimeoutTask()

            val msg = "errorCode=$errorCode, errorMsg=$errorDesc"

            val errorResponse = JSONObject().apply {
                put(OUT_STATUS, 0)
                put(OUT_DATA, "")
                put(OUT_ERROR_MSG, msg)
            }

            // The check is repeated inside the post because a timeout or a new start may have run
            // between posting and execution.
            timeoutHandler.post {
                if (seq != currentSequence) return@post
                val respStr = errorResponse.toString()
                Log.d(TAG, "callback to WebView (onError): $respStr")
                currentCallback?.call(respStr)
                currentCallback = null
                currentSequence = -1
            }
        }

        // Sends status 2 without clearing the callback, so the same callback later also receives
        // the final result, error or timeout.
        override fun onReady() {
            super.onReady()
            Log.d(TAG, "onReady:")
            if (callSequence != currentSequence) {
                Log.w(TAG, "onReady sequence mismatch, callSeq=$callSequence, currentSeq=$currentSequence, ignore")
                return
            }
            val readyResponse = JSONObject().apply {
                put(OUT_STATUS, 2)
                put(OUT_DATA, "")
                put(OUT_ERROR_MSG, "")
            }
            timeoutHandler.post {
                val respStr = readyResponse.toString()
                Log.d(TAG, "callback to WebView (onReady): $respStr")
                currentCallback?.call(respStr)
            }
        }

        fun onRecordStart(isRecording: Boolean) {
            Log.d(TAG, "onRecordStart: $isRecording ")
        }

        fun onRecordStop() {
            Log.d(TAG, "onRecordStop")
        }

        fun onRecordVolume(volume: Int) {
            Log.d(TAG, "onRecordVolume: $volume")
        }
        
        // Only a result whose is_final field equals 1 ends the session; intermediate results are
        // only logged.
        override fun onResult(result: String) {
            Log.d(TAG, "onResult: $result")

            // 检查序列号，确保是当前活跃的回调
            val seq = callSequence
            if (seq != currentSequence) {
                Log.w(TAG, "onResult sequence mismatch, callSeq=$callSequence, currentSeq=$currentSequence, ignore")
                return
            }
            
            // Example: a result containing "is_final": 1 yields "1" and is final; "is_final":0 or
            // a missing field yields "0" or null, so waiting continues.
            val isFinal = isFinalPattern.find(result)?.groupValues?.get(1)
            if ("1" == isFinal) {
                // 取消超时任务
                cancelTimeoutTask()
                val successResponse = JSONObject().apply {
                    put(OUT_STATUS, 1)
                    put(OUT_DATA, result)
                    put(OUT_ERROR_MSG, "")
                }
                // Clears the callback and sequence only after calling it, and only if no other
                // session took over in between.
                timeoutHandler.post {
                    if (seq != currentSequence) return@post
                    val respStr = successResponse.toString()
                    Log.d(TAG, "callback to WebView (onResult): $respStr")
                    
                    // 成功后清除当前回调
                    currentCallback?.call(respStr)
                    currentCallback = null
                    currentSequence = -1
                }
            } else {
                // 非最终结果，仅记录日志，等待最终结果
                Log.d(TAG, "onResult: isFinal=$isFinal, waiting for final result")
            }
        }
    }
    
    /**
     * Each validation failure answers the given callback with status 0 and returns without
     * touching the shared session state.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, callback: WebActionCallback?) {
        if (activity == null) {
            val resp = buildErrorResponse("activity is null")
            Log.d(TAG, "callback to WebView (param error): $resp")
            callback?.call(resp)
            return
        }

        if (ActivityUtil.isDestroyed(activity)) {
            val resp = buildErrorResponse("activity is destroyed")
            Log.d(TAG, "callback to WebView (param error): $resp")
            callback?.call(resp)
            return
        }

        if (params == null) {
            val resp = buildErrorResponse("params is null")
            Log.d(TAG, "callback to WebView (param error): $resp")
            callback?.call(resp)
            return
        }

        // optString returns an empty string for a missing key, so the isNullOrEmpty check also
        // catches an absent type.
        val type = params.optString(INPUT_TYPE)
        if (type.isNullOrEmpty()) {
            val resp = buildErrorResponse("type is required")
            Log.d(TAG, "callback to WebView (param error): $resp")
            callback?.call(resp)
            return
        }

        when (type) {
            TYPE_START -> {
                val scoreType = params.optInt(INPUT_SCORE_TYPE, -1)
                if (scoreType == -1) {
                    val resp = buildErrorResponse("${INPUT_SCORE_TYPE} is required for start")
                    Log.d(TAG, "callback to WebView (param error): $resp")
                    callback?.call(resp)
                    return
                }

                val dataArray = params.optJSONArray(INPUT_DATA)
                if (dataArray == null || dataArray.length() == 0) {
                    val resp = buildErrorResponse("${INPUT_DATA} is required for start")
                    Log.d(TAG, "callback to WebView (param error): $resp")
                    callback?.call(resp)
                    return
                }

                // optString with a default of "" turns missing entries into empty strings instead
                // of throwing.
                val dataList = Array(dataArray.length()) { index ->
                    dataArray.optString(index, "")
                }

                // The lifecycle observer needs a FragmentActivity, and so does the permission
                // helper call.
                if (activity is FragmentActivity) {
                    VoicePermissionHelper.requestRecordAudio(activity) {
                        // Registered on each start inside the helper's block; on destroy it clears
                        // the shared session and then removes itself.
                        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                Log.d(TAG, "activity destroyed, stop evaluate")
                                onActivityDestroy()
                                owner.lifecycle.removeObserver(this)
                            }
                        })
                        startEvaluate(activity, scoreType, dataList, callback)
                    }
                } else {
                    val resp = buildErrorResponse("activity must be FragmentActivity")
                    Log.d(TAG, "callback to WebView (param error): $resp")
                    callback?.call(resp)
                    return
                }
            }
            // A stop needs no other parameters; extra fields are ignored.
            TYPE_STOP -> {
                stopEvaluate(callback)
            }
            else -> {
                val resp = buildErrorResponse("unknown type: $type, only support '$TYPE_START' or '$TYPE_STOP'")
                Log.d(TAG, "callback to WebView (param error): $resp")
                callback?.call(resp)
            }
        }
    }
    
    /**
     * 构建错误响应 JSON 字符串
     */
    private fun buildErrorResponse(errorMsg: String): String {
        // Status 0 marks failure here, matching the listener, timeout and catch responses.
        val res = JSONObject().apply {
            put(OUT_STATUS, 0) // 失败
            put(OUT_DATA, "")
            put(OUT_ERROR_MSG, errorMsg)
        }
        return res.toString()
    }
    
    /**
     * 取消超时任务
     */
    private fun cancelTimeoutTask() {
        // Clears the field even when nothing was pending, so later checks see no timeout.
        timeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            Log.d(TAG, "timeout task cancelled")
        }
        timeoutRunnable = null
    }
    
    /**
     * 开始语音评测
     */
    private fun startEvaluate(activity: FragmentActivity, scoreType: Int, data: Array<String>, callback: WebActionCallback?) {
        // A session still running is stopped and released here, and its callback is replaced
        // without receiving a response.
        try {
            // 分配新的序列号
            callSequence = sequenceGenerator.incrementAndGet()
            currentSequence = callSequence
            currentCallback = callback
            
            // 取消之前的超时任务
            cancelTimeoutTask()
            sharedSpeechEvaluate?.stop()
            sharedSpeechEvaluate?.release()
            sharedSpeechEvaluate = null

            // The same cache file is reused for every session.
            val saveFile = File(activity.cacheDir, "speech_evaluate_tmp.pcm")

            // The evaluator is stored before startEvaluate runs, so if that call throws, the catch
            // block can still stop and release it.
            VoiceToolsFactory.createEvaluator().apply {
                sharedSpeechEvaluate = this
                startEvaluate(activity, FROM_WEBVIEW, scoreType, data, saveFile, evaluateListener)
                setRefText("evaluate")
            }

            Log.d(TAG, "startEvaluate: seq=$callSequence, scoreType=$scoreType, data=${data.contentToString()}")

            // 启动超时任务
            startTimeoutTask()

        } catch (e: Exception) {
            // Replies on the start callback directly, since currentCallback is cleared right
            // after.
            Log.e(TAG, "startEvaluate error", e)
            cancelTimeoutTask()
            val errorResponse = JSONObject().apply {
                put(OUT_STATUS, 0)
                put(OUT_DATA, "")
                put(OUT_ERROR_MSG, "start evaluate failed: ${e.message}")
            }
            val respStr = errorResponse.toString()
            Log.d(TAG, "callback to WebView (startEvaluate error): $respStr")
            callback?.call(respStr)
            currentCallback = null
            currentSequence = -1
            val failedEvaluator = sharedSpeechEvaluate
            sharedSpeechEvaluate = null
            // runCatching keeps a second exception from stop or release from escaping the catch
            // block.
            runCatching { failedEvaluator?.stop() }
            runCatching { failedEvaluator?.release() }
        }
    }
    
    /**
     * 启动超时任务
     */
    private fun startTimeoutTask(timeoutMs: Long = DEFAULT_TIMEOUT_MILLIS) {
        // Removing the old runnable first ensures only the newest timeout can fire.
        timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
        val runnable = Runnable {
            Log.w(TAG, "evaluate timeout, seq=$currentSequence")
            // The callback is read at fire time, so after a stop it is the stop call's callback;
            // it is saved before the fields are cleared.
            val callback = currentCallback
            sharedSpeechEvaluate?.stop()
            sharedSpeechEvaluate?.release()
            sharedSpeechEvaluate = null
            currentCallback = null
            currentSequence = -1

            val timeoutResponse = JSONObject().apply {
                put(OUT_STATUS, 0)
                put(OUT_DATA, "")
                put(OUT_ERROR_MSG, "evaluate timeout after ${timeoutMs}ms")
            }
            val respStr = timeoutResponse.toString()
            Log.d(TAG, "callback to WebView (timeout): $respStr")
            callback?.call(respStr)
        }
        timeoutRunnable = runnable
        // Defaults to 30000 ms after start; stopEvaluate passes 5000.
        timeoutHandler.postDelayed(runnable, timeoutMs)
        Log.d(TAG, "timeout task started, delay=$timeoutMs")
    }

    /**
     * 停止语音评测
     */
    private fun stopEvaluate(callback: WebActionCallback?) {
        // While a session is active, the stop callback takes over, so it receives the final
        // result, error or timeout and the start callback gets none.
        try {
            Log.d(TAG, "stopEvaluate called, currentSeq=$currentSequence")

            // 有活跃的评测时，更新 currentCallback 为最新的 callback
            val activeSequence = currentSequence
            if (activeSequence != -1) {
                currentCallback = callback
                Log.d(TAG, "stopEvaluate: callback updated for seq=$activeSequence")
            }

            // 取消之前的超时任务
            cancelTimeoutTask()
            // The evaluator is stopped but not released, so it can still deliver its final
            // onResult through the listener.
            sharedSpeechEvaluate?.stop()

            // 如果有活跃的评测，启动新的超时任务
            if (currentSequence == -1) {
                val stopResponse = JSONObject().apply {
                    put(OUT_STATUS, 1)
                    put(OUT_DATA, "")
                    put(OUT_ERROR_MSG, "")
                }
                val respStr = stopResponse.toString()
                Log.d(TAG, "callback to WebView (stopEvaluate no active): $respStr")
                callback?.call(respStr)
            } else {
                // Gives the evaluator 5000 ms after stopping to deliver a final result before the
                // timeout replies with status 0.
                startTimeoutTask(5000)
            }
            
        } catch (e: Exception) {
            // Replies on this stop call's callback but leaves currentSequence and currentCallback
            // set.
            Log.e(TAG, "stopEvaluate error", e)
            cancelTimeoutTask()
            val errorResponse = JSONObject().apply {
                put(OUT_STATUS, 0)
                put(OUT_DATA, "")
                put(OUT_ERROR_MSG, "stop evaluate failed: ${e.message}")
            }
            val respStr = errorResponse.toString()
            Log.d(TAG, "callback to WebView (stopEvaluate error): $respStr")
            callback?.call(respStr)
        }
    }
}
