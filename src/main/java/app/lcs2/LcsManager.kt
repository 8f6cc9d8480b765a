/*
 * Singleton that connects the app to the native LCS library and relays its events to one
 * ConnectCallback. connect registers this object as the native listener, stores the caller's
 * callback, builds a JSON config from device info, sets the store path and launches the native
 * side. stop tears the native side down and clears local state. The LcsListener overrides then
 * receive native events: status codes update the connected flag, signal payloads are parsed into
 * string lists and dispatched by message type, and send or process reports are handed out one JSON
 * object at a time. Only arc calls are re-posted to the main looper; the other callbacks run on
 * whichever thread the native side calls them from.
 */
package app.lcs2

import android.os.Handler
import android.os.Looper
import app.callback.AppEnv
import app.device.DeviceInfo
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.rustlcs.connector.RoomConnectInfo
import com.syronix.airclass.api.LcsListener
import com.syronix.airclass.api.LcsNativeAPI
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * LCS 信令传输管理器（单例），封装 Rust native 库的调用。
 *
 * 与 Rust 端通信，提供房间连接的启动、停止以及信令消息回调分发。
 */
object LcsManager : LcsListener {
    /**
     * Changed only by onStatusCallback and stop: code 1 sets it, codes 0 and 2 and stop clear it,
     * and any other status code leaves it as it was.
     */
    private var connected: Boolean = false
    private var sessionId: Long = 0L
    /**
     * Holds the listener from the latest connect. Once stop nulls it, native callbacks are still
     * logged but nobody is notified.
     */
    private var callback: ConnectCallback? = null

    fun isConnected(): Boolean = connected

    /** 停止当前连接并清理所有状态。 */
    fun stop() {
        LcsNativeAPI.lcsStop()
        sessionId = 0L
        connected = false
        callback = null
    }

    /** 使用 Rust SO 的 Connector 建立房间连接。 */
    fun connect(roomInfo: RoomConnectInfo?, listener: ConnectCallback) {
        // A null room returns early: no listener is registered and the caller gets no failure
        // callback.
        if (roomInfo == null) {
            return
        }

        // Listener and callback are set before launch, so status callbacks raised during launch
        // already reach the stored listener.
        LcsNativeAPI.setLcsListener(this)
        callback = listener
        val lcsCfg: JSONObject? = toLcsCfgJson()
        // If the device info cannot be parsed, nothing is launched and the listener is never told
        // of a failure.
        if (lcsCfg != null) {
            val appDir = File(DirectoryManager.getDirectory(DirectoryManager.DirType.DATA), "zyb_lcs_data")
            LcsNativeAPI.setStorePath(appDir.absolutePath)
            try {
                LcsNativeAPI.setLcsCfg(lcsCfg.toString())
                LcsNativeAPI.launch()
            } catch (e: Exception) {
                e.printStackTrace()
                LcsLogger.logError(e, "startConnect  err = " + e.message)
                // Only exceptions thrown by setLcsCfg or launch reach onConnectFailed; failures
                // while building the config are handled inside toLcsCfgJson.
                listener.onConnectFailed()
            }
        }
    }

    /**
     * Parses DeviceInfo.getInfoJson() as an object, then adds deviceId and appVersion, overwriting
     * any keys of the same name; returns null if parsing throws.
     */
    private fun toLcsCfgJson(): JSONObject? {
        val lcsCfg: JSONObject
        try {
            lcsCfg = JSONObject(DeviceInfo.getInfoJson())
        } catch (e: Exception) {
            e.printStackTrace()
            LcsLogger.logError(e, "startConnect  err = " + e.message)
            return null
        }
        lcsCfg.put("deviceId", DeviceInfo.deviceId)
        lcsCfg.put("appVersion", AppEnv.getVersionName())
        return lcsCfg
    }

    override fun onStatusCallback(statusCode: Int, statusMsg: String?) {
        LcsLogger.logInfo("Rust-so onStatusCallback source = $statusCode statusMsg = $statusMsg")
        // The callback fires before the flag changes, so isConnected() inside onConnected still
        // returns the old value. Code 1 connects, 0 disconnects, 2 reports failure, and any other
        // code is only logged.
        when (statusCode) {
            1 -> {
                callback?.onConnected()
                connected = true
            }

            0 -> {
                callback?.onDisconnected()
                connected = false
            }

            2 -> {
                callback?.onConnectFailed()
                connected = false
            }
        }
    }

    override fun onSignalDataCallback(statusCode: Int, signalContent: String?) {
        LcsLogger.logInfo("Rust-so onSignalDataCallback source = $statusCode signalJSONArray = $signalContent")
        var lcsMessages: List<String>
        // A payload such as ["a","b"] becomes two messages. If parsing throws, the whole payload
        // becomes a single message, with null mapped to an empty string.
        try {
            lcsMessages = parseStringList(JSONArray(signalContent))
        } catch (e: Exception) {
            // Native side may pass plain text instead of a JSON array.
            lcsMessages = listOf(signalContent ?: "")
        }
        // The signal status code picks the MessageType, and the whole parsed list goes out in one
        // dispatch call.
        val messageType: MessageType = MessageType.getRustSignalType(statusCode)
        callback?.dispatch(messageType, lcsMessages)
    }


    override fun onDotCallback(statusCode: Int, dotContent: String?) {
        LcsLogger.logInfo("Rust-so onDotCallback source = " + statusCode + " dotData = " + dotContent)
        // 输入检查
        if (dotContent.isNullOrBlank()) {
            return
        }

        val dotArray = JSONArray(dotContent)
        val dotActions = buildList {
            for (i in 0 until dotArray.length()) {
                // Entries that are not objects are skipped, so [1,{"signal_id":5}] yields one
                // action.
                val item = dotArray.optJSONObject(i) ?: continue
                add(item)
            }
        }

        dotActions.forEach { action ->
            val adapterCallback: ConnectCallbackAdapter = callback ?: return@forEach
            // optLong returns 0 when signal_id is absent or not numeric.
            val signalId = action.optLong("signal_id")

            // Codes -1, 0 and 1 report send events keyed by signal_id (-1 goes to onSignalSend
            // with false, 0 and 1 go to onSignalSendResult with true or false). Codes 2 and 3
            // report processing keyed by msg_id. Other codes do nothing.
            when (statusCode) {
                -1 -> adapterCallback.onSignalSend(signalId, false)
                0 -> adapterCallback.onSignalSendResult(signalId, true)
                1 -> adapterCallback.onSignalSendResult(signalId, false)
                2 -> adapterCallback.onSignalProcess(action.optLong("msg_id"), true)
                3 -> adapterCallback.onSignalProcess(action.optLong("msg_id"), false)
                else -> {}
            }
        }
    }

    override fun onLcsCfgUpdate(cfgType: Int, newestCfgJson: String?) {
    }

    override fun onSignalRecoverCall(recoverType: Int, recoverPayload: String?) {
        LcsLogger.logInfo("Rust-so onSignalRecoverCall status = " + recoverType + " message = " + recoverPayload)
    }

    override fun onLogCallback(logLevel: Int, logContent: String?) {
        LcsLogger.logInfo("Rust-so $logContent")
    }

    override fun onLcsArcCall(actionType: Int, actionPayload: String?) {
        LcsLogger.logInfo("Rust-so onLcsArcCall type = " + actionType + " message = " + actionPayload)
        // The callback is read when the runnable runs on the main thread, so a stop before then
        // drops the call.
        Handler(Looper.getMainLooper()).post(Runnable { dispatchArcCall(actionType, actionPayload) })
    }

    private fun dispatchArcCall(actionType: Int, actionPayload: String?) {
        callback?.onLcsArcCall(actionType, actionPayload)
    }

    /**
     * Keeps array order; the list is pre-sized to the array length.
     */
    private fun parseStringList(jsonArray: JSONArray): MutableList<String> {
        val result: MutableList<String> = ArrayList<String>(jsonArray.length())
        for (i in 0 until jsonArray.length()) {
            result.add(jsonArray.getString(i))
        }
        return result
    }
}
